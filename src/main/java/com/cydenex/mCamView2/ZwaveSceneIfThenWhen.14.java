package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class ZwaveSceneIfThenWhen extends FragmentActivity
{
    private Handler roomHandler;

    RadioButton room_power_on;
    RadioButton room_power_off;

    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();
    Bundle bundle;

    int selectTime;
    int current_btn_type;
    CameraData cd;
    CustomProgressDialog custom_dialog;

    public boolean is_save_change_finish = false;

    int selectBtnNum = -1;
    String[] Admin_data = new String[2];
    ZwaveSceneAllInfoData scene_single_data, scene_single_data_new;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    Intent intent;

    Button update_btn;
    private AlertCustomDialog roomThenDailog;

    public AlertCustomDialog room_power_control_setting_AlertDialog
            (
                    final ZwaveSceneAllInfoData.CmdStatus cmd_data,
                    final Button btn,
                    final boolean isGroupView
            )
    {
        // general setup
        Log.i("ClementDebug", "room_power_control_setting_AlertDialog: create ");
        LayoutInflater layoutFactory = LayoutInflater.from(this);
        final View view = layoutFactory.inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        room_power_on = (RadioButton) view.findViewById(R.id.power_on_radio_btn);
        room_power_off = (RadioButton) view.findViewById(R.id.power_off_radio_btn);

        // The colour picker path runs only for command class 143 when selectBtnNum is 2. Other
        // commands get the plain on/off dialog.
        if(cmd_data.cmd_class == 143 && selectBtnNum == 2)
        {
            setColorPickerDialog(view, cmd_data, btn, isGroupView);
        }

        // room setup
        RelativeLayout durationLayout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox)view.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText)view.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

        // light setup
        RelativeLayout toggleLayout = (RelativeLayout) view.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox)view.findViewById(R.id.toggleStatusCheckBox);

        // Duration and toggle controls exist only when bit 0 of function_bits[3] is set and
        // selectBtnNum is 2. In every other case the duration layout is hidden.
        if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2)
        {
            // The toggle row appears only if the device supports scene toggle and
            // checkWhenTriggerTime also passes.
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime())
            {
                toggleLayout.setVisibility(View.VISIBLE);
                // Toggle and duration exclude each other. Ticking toggle clears and disables the
                // duration field, and ticking duration unticks toggle.
                toggleStatusCheckBox.setOnCheckedChangeListener((toggleStatusCheckBox_1, isChecked_1) -> {
                    if (isChecked_1) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }

            Log.e("Eric", "remain_sec = "+cmd_data.remain_sec);
            // remain_sec packs the duration into one byte: 0 means none, 255 means toggle, 1 to
            // 127 are seconds, 128 plus n is n minutes and 192 plus n is n hours. For example, 5
            // minutes is stored as 133 and 2 hours as 194.
            if(cmd_data.remain_sec > 0)
            {
                // 255 must be tested before the unit decoding below. Otherwise 255 >> 6 == 3 would
                // show it as 63 hours instead of ticking the toggle box.
                if(cmd_data.remain_sec == 255)
                {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }
                else
                {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // The unit comes from the top bits: 133 >> 7 is 1 and 133 >> 6 is 2, so 133 is
                    // minutes and shows 5. 194 >> 6 is 3, so 194 is hours and shows 2. Values
                    // below 128 are seconds.
                    if((cmd_data.remain_sec) >> 7 == 0)
                    {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec) + "");
                    }
                    else if((cmd_data.remain_sec) >> 6 == 2)
                    {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec - (128)) + "");
                    }
                    else if((cmd_data.remain_sec) >> 6 == 3)
                    {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec - (192)) + "");
                    }
                }
            }

            durationLayout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(check_duration.isChecked())
                    {
                        switch (selectTime)
                        {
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
                        // Switching the unit clears the number, so a value typed for one unit is
                        // never reread as another. The unit cycles seconds, minutes, hours, then
                        // back to seconds.
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if(isChecked)
                    {
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }
                    else
                    {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }
        else // duration function not available here, hide durationLayout
        {
            durationLayout.setVisibility(View.GONE);
        }
        // Any non-zero first parameter counts as on. This matches the 255 written on OK, which
        // becomes byte -1.
        if(cmd_data.parameters[0] == 0)
        {
            room_power_off.setChecked(true);
        }
        else
        {
            room_power_on.setChecked(true);
        }

        String zwroom = isGroupView? getResources().getString(R.string.group) : getResources().getString(R.string.zwave_room);
        roomThenDailog = 	new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setTitle(zwroom)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                {
                    int send_cmd_value = 0;
                    update_btn.setVisibility(View.VISIBLE);
                    // send_cmd_value is 255 for on and 0 for off, and the cast to byte turns 255
                    // into -1. The button image changes before any duration check.
                    if(room_power_on.isChecked())
                    {
                        send_cmd_value = 255;
                        btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                    }
                    else
                    {
                        send_cmd_value = 0;
                        btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                    }
                    String trigger_duration_value = trigger_duration_edit_text.getText().toString();
                    // This re-checks only the function bit and not selectBtnNum. A hidden duration
                    // box stays unticked, so that path takes the else branch.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(check_duration.isChecked())
                        {
                            // An empty duration only shows an alert. cmd_data keeps its earlier
                            // command and remain_sec.
                            if(trigger_duration_value==null||trigger_duration_value.equals(""))
                            {
                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialogInterface11, id11) ->
                                        {
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                            else
                            {

                                // Zero or negative input gives no alert and leaves cmd_data
                                // untouched, like the failed range checks. In every rejected case
                                // the button image set above has already changed.
                                if(Integer.valueOf(trigger_duration_value) != 0 && Integer.valueOf(trigger_duration_value) >0)
                                {
                                    int sendvalue = 0;
                                    switch (selectTime)
                                    {
                                        case 0:
                                            // The seconds limit of 120 keeps the stored value
                                            // below 128, so the top bit stays clear and it decodes
                                            // back as seconds.
                                            if (Integer.valueOf(trigger_duration_value) > 120)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface1, id1) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                sendvalue = Integer.valueOf(trigger_duration_value);
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                // A fresh 25-byte array is used each time, so bytes
                                                // left over from an earlier command class, such as a
                                                // colour command, do not carry over.
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte)send_cmd_value;
                                            }
                                            break;
                                        case 1:
                                            if (Integer.valueOf(trigger_duration_value) > 60)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface12, id12) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                // Minutes are offset by 128, so 1 to 60 minutes is
                                                // stored as 129 to 188 and never reaches the hour
                                                // range, which starts at 192.
                                                sendvalue = Integer.valueOf(trigger_duration_value) + 128;
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte) send_cmd_value;
                                            }
                                            break;
                                        case 2:
                                            if (Integer.valueOf(trigger_duration_value) > 60)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface13, id13) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                // Hours are offset by 192, so 1 to 60 hours is
                                                // stored as 193 to 252. This stays below 255, which
                                                // is reserved for toggle.
                                                sendvalue = Integer.valueOf(trigger_duration_value) + 192;
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte) send_cmd_value;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        else{
                            // Toggle is saved as remain_sec 255 only when the device supports it.
                            // Otherwise remain_sec is reset to 0, clearing any earlier duration.
                            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())//check toggleStatus
                            {
                                cmd_data.remain_sec = 255;
                            }
                            else
                            {
                                cmd_data.remain_sec = 0;
                            }

                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 37;
                            cmd_data.cmd = 1;
                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte)send_cmd_value;

                        }
                    }
                    else
                    {
                        cmd_data.cmdLen = 3;
                        cmd_data.cmd_class = 37;
                        cmd_data.cmd = 1;
                        cmd_data.parameters = new byte[25];
                        cmd_data.parameters[0] = (byte)send_cmd_value;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, id) -> refreshAllUI())
                .setCancelable(false)
                .create();

        return roomThenDailog;
    }

    private void setColorPickerDialog(View view, final ZwaveSceneAllInfoData.CmdStatus cmd_data, final Button btn, final boolean isGroupView)
    {
        // room_id -1 means no room is bound, so no picker listener is attached and the layout
        // stays hidden.
        if (cmd_data.room_id == -1) return;
        RelativeLayout colorPickerLayout = (RelativeLayout) view.findViewById(R.id.colorPicker_layout);
        ImageView colorPicker = (ImageView) view.findViewById(R.id.colorPicker);
        if (DeviceUtil.hasColorBlubForSceneRoom(cmd_data.room_id, zRoomData_get, zData_get))
        {
            colorPickerLayout.setVisibility(View.VISIBLE);
        }
        colorPicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ZwaveSceneIfThenWhen.this, cd, zData_get, zRoomData_get, cmd_data, new ColorPickerDialog.SceneCallBack()
                {
                    @Override
                    public void onPositiveBtnClick(int color, int br, int wc, int warm, int remain_sec)
                    {
                        // This is a fixed byte template. Copied into parameters[1..14], it sits
                        // after the leading 2 in parameters[0]. The even slots 6, 8, 10, 12 and 14
                        // are then overwritten with brightness, wc, red, green and blue.
                        int[] parameters = new int[]{0x0D, 0x33, 0x05, 0x05, 0x00, 0x00, 0x01, 0x00, 0x02, 0x63, 0x03, 0x63, 0x04, 0x63};

                        cmd_data.cmd_class = 143;
                        cmd_data.cmd = 1;
                        // cmdLen 21 counts the two command bytes plus parameters[0..18] as filled
                        // below. The array is 25 bytes long, the same as the room command arrays.
                        cmd_data.cmdLen = 21;
                        cmd_data.parameters = new byte[25];
                        cmd_data.parameters[0] = 2;

                        for(int i = 0; i < 14; ++i)
                        {
                            cmd_data.parameters[i + 1] = (byte) parameters[i];
                        }

                        cmd_data.parameters[6] = (byte) br;
                        cmd_data.parameters[8] = (byte) wc;
                        cmd_data.parameters[10] = (byte) Color.red(color);
                        cmd_data.parameters[12] = (byte) Color.green(color);
                        cmd_data.parameters[14] = (byte) Color.blue(color);

                        // Bytes 15 to 18 add a second group after the colour template, and its
                        // last byte carries the warm level.
                        cmd_data.parameters[15] = 3;
                        cmd_data.parameters[16] = 0x26;
                        cmd_data.parameters[17] = 1;
                        // the warm value is capped at 99
                        if(warm == 100) warm = 99;
                        cmd_data.parameters[18] = (byte) warm;
                        cmd_data.remain_sec = remain_sec;

                        // The icon is chosen from warm only, after the cap, so warm 0 shows the
                        // closed image whatever the colour or brightness.
                        if(warm == 0) btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        else btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);

                        update_button_image_and_show_diaLog(cmd_data, btn, false);
                    }
                });

                if(Utility.byteToBit(cd.function_bits[3]).get(0))
                {
                        colorPickerDialog.showDurationLayout();
                }

                colorPickerDialog.setSupportWarm(DeviceUtil.hasSupportColorBlubWithWarm(cmd_data.room_id, zRoomData_get, zData_get));
                if(isGroupView){
                    colorPickerDialog.setColorPickerDialogTitleforGroup();
                }
                colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
                colorPickerDialog.createColorPickerDialog();
                colorPickerDialog.show();
                // The handler is notified right after the picker is shown. Message 0 is the only
                // message this class sends it.
                roomHandler.sendEmptyMessage(0);
            }
        });
        // The listener is attached and then fired at once, so the colour picker opens as soon as
        // the room dialog is built for a colour bulb scene. The same click can reopen it later.
        colorPicker.performClick();
    }

    public AlertCustomDialog camera_feature_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final int btn_type)
    {
        // btn_type 1 is the sensor event dialog, where remain_sec is a push-notification delay
        // rather than a packed duration byte.
        if(1 == btn_type) // Check the event if it is sensor
        {
            LayoutInflater layoutFactory = LayoutInflater.from(this);
            final View view = layoutFactory.inflate(R.layout.zwave_scene_camera_feature_dialog,null);
            final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
            trigger_after_edit_text.setText(cmd_data.remain_sec + "");

            final CheckBox check = (CheckBox)view.findViewById(R.id.checkBox);
            // A remain_sec of 0 means the delay is off, so the box starts unticked and the field
            // is disabled.
            if( cmd_data.remain_sec == 0)
            {
                trigger_after_edit_text.setEnabled(false);
            }
            else
            {
                check.setChecked(true);
                trigger_after_edit_text.setEnabled(true);
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {
                        trigger_after_edit_text.setEnabled(true);
                    }
                    else
                    {
                        // Unticking writes "0", so pressing OK stores 0 and turns the delay off
                        // instead of failing on an empty field.
                        trigger_after_edit_text.setText("0");
                        trigger_after_edit_text.setEnabled(false);
                    }
                }


            });
            TextView change_parameter_text = (TextView) view.findViewById(R.id.change_parameter_text);
            change_parameter_text.setText(getString(R.string.change_settings));
            change_parameter_text.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    switch(cmd_data.camera_value)
                    {
                        case 1:
                        case 4:
                        case 16:
                            // The command and button type are stored in fields so the result from
                            // the sensor screen, request code 1, can be matched to this command.
                            // This path reuses this activity's own intent with its extras.
                            current_cmd_data = cmd_data;
                            current_btn_type = btn_type;
                            Intent intent = getIntent();
                            intent.setClass(ZwaveSceneIfThenWhen.this, NewHomeSensor.class);
                            startActivityForResult(intent, 1);
                            break;
                        default:
                            break;
                    }
                }
            });

            // For camera_value 8 the change link is hidden but still takes space. Its click
            // handler ignores 8 anyway.
            if(8 == cmd_data.camera_value) change_parameter_text.setVisibility(View.INVISIBLE);
            AlertCustomDialog camera_feature_dialog_checkbox = new AlertCustomDialog(this)
                    .setTitle(getResources().getString(R.string.zwave_room_for_name) + " " + getResources().getString(R.string.zwave_device_sensor))
                    .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                    {
                        String trigger_after_total = trigger_after_edit_text.getText().toString();
                        if(trigger_after_total == null ||trigger_after_total.equalsIgnoreCase(""))
                        {
                            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialogInterface1, id1) ->
                                    {
                                    })
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                        else
                        {
                            // The delay is capped at 3600, which is one hour in seconds. Larger
                            // values show an alert and keep the old remain_sec.
                            if(3600 < Integer.parseInt(trigger_after_total))
                            {
                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialogInterface12, id12) ->
                                        {
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                            else
                            {
                                cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                            }
                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, id) ->
                    {
                    })
                    .setCancelable(false)
                    .create();
            return camera_feature_dialog_checkbox;
        }
        else
        {
            // camera_value 32 opens the patrol dialog and skips the settings prompt.
            if(cmd_data.camera_value == 32) return patrolDialog(cmd_data);
            AlertCustomDialog zwave_scene_camera_change_alert_dialog  = new AlertCustomDialog(this)
                    .setMessage(getResources().getString(R.string.change_settings) + "?")
                    .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                    {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        intent.putExtras(bundle);
                        // Only values 1, 2, 4 and 8 open a schedule screen. Any other value closes
                        // the prompt and does nothing.
                        switch(cmd_data.camera_value)
                        {
                            case 1:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleSD.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleNasCloud.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleEmailAlarm.class);
                                startActivity(intent);
                                break;
                            case 8:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleSpeakerAlarm.class);
                                startActivity(intent);
                                break;
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, id) ->
                    {
                    })
                    .setCancelable(false)
                    .create();
            return zwave_scene_camera_change_alert_dialog;
        }
    }

    private void removeRule(RelativeLayout.LayoutParams params, int rule)
    {
        params.removeRule(rule);
    }

    private boolean isSceneControl(ZwaveAllInfoData.CmdStatus cmdStatus)
    {
        // Command classes 91, 43 and 148 count as scene control commands.
        return cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43 || cmdStatus.cmd_class == 148;
    }

    @Override
    protected void onStop() {
        PowerManager mPowerManager;

        mPowerManager = (PowerManager)getSystemService(POWER_SERVICE);

        // When the screen is no longer interactive, the activity finishes instead of staying in
        // the background.
        if(!mPowerManager.isInteractive()){
            finish();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        bundle = new Bundle();

        // Saved credentials are written back only if the user chose to keep them. Otherwise they
        // are blanked before CameraData is returned.
        if(Admin_data[0] != null)
        {
            if(1 == cd.save_admin)
            {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }
            else
            {
                cd.save_account = "";
                cd.save_password = "";
            }
        }
        bundle.putSerializable("CameraData", cd);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        // The result is set before the save prompt, so every exit path, including the No answer,
        // returns the updated CameraData.
        ZwaveSceneIfThenWhen.this.setResult(RESULT_OK, mIntent);

        // A visible update button marks unsaved changes, because every OK in the room dialog makes
        // it visible.
        if(update_btn != null && update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface1, id1) ->
                    {
                        // A scene with no actions is refused, and the working copy is not copied
                        // back.
                        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                            is_save_change_finish = true;
                            // Showing the progress dialog can fail if the window is already gone.
                            // Those errors are logged so the save can still be sent.
                            try
                            {
                                if (custom_dialog != null && !custom_dialog.isShowing()) {
                                    custom_dialog.show();
                                }
                            } catch (NullPointerException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            } catch (IllegalArgumentException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            } catch (WindowManager.BadTokenException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            }
                            // The working copy is copied field by field into the stored scene
                            // before sending. Lists are shared by reference, not duplicated.
                            scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
                            scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
                            scene_single_data.num_event = scene_single_data_new.num_event;
                            scene_single_data.num_action = scene_single_data_new.num_action;
                            scene_single_data.num_cmds = scene_single_data_new.num_cmds;
                            scene_single_data.schedule_method = scene_single_data_new.schedule_method;
                            scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
                            scene_single_data.houseMode = scene_single_data_new.houseMode;

                            send_zwave_cmd(23);
                        } else {
                            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                    .setMessage(R.string.set_scene_error)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, id) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        }
        else {
            // The activity finishes before the default back handling runs.
            finish();
            super.onBackPressed();
        }
        Log.i("ZwaveSceneIfThenWhen", "onBackPressed");
    }


}
