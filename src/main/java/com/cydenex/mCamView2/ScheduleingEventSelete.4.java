package com.cydenex.mCamView2;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;

/**
 * Editor for one entry of ossd.schedule_list: time method, per-destination trigger checkboxes and
 * notification emails. It saves through the v2 or legacy schedule task.
 */
public class ScheduleingEventSelete extends SVFragment {
    CheckBox schedule_nd_continue_cb;
    CheckBox schedule_nd_md_cb;
    CheckBox schedule_nd_pir_cb;
    CheckBox schedule_nd_temp_cb;
    /**
     * Bit mask of enabled actions; the bit meanings are listed where the checkboxes are restored.
     */
    int action_number_value;
    CheckBox schedule_nd_sound_cb;

    Button update_bt;

    RelativeLayout nas_layout;
    RelativeLayout nas_title_layout;
    RelativeLayout sd_card_layout;
    RelativeLayout sd_card_title_layout;
    RelativeLayout do_layout;
    RelativeLayout do_title_layout;
    RelativeLayout email_layout;
    RelativeLayout speaker_layout;
    RelativeLayout speaker_title_layout;
    RelativeLayout nd_block_layout;
    RelativeLayout sp_block_layout;
    RelativeLayout do_block_layout;

    CameraData cd;
    int model_id;
    String email1_value;
    String email2_value;
    String email3_value;
    ViewPagerListen mViewPager;
    /**
     * Index of the edited entry in ossd.schedule_list.
     */
    int position;
    /**
     * When true, backing out removes the entry, and the continuous SD bit is not restored.
     */
    boolean isFirstAdd;

    OtherSettingsscheduleingData ossd;

    /**
     * Negative values mean the camera lacks the feature. Zero or positive values keep its controls
     * shown.
     */
    int support_sd;
    int support_do;
    int support_di;
    int support_pir;
    int support_temperature;
    int support_speaker;
    int support_sound_detection;

    TextView start_date_time;
    TextView start_hour_time;
    TextView start_min_time;
    TextView start_year_time;
    TextView start_mon_time;
    TextView end_date_time;
    TextView end_hour_time;
    TextView end_min_time;
    TextView end_year_time;
    TextView end_mon_time;

    CheckBox sun;

    /**
     * Date parts used for fixed time when the layout has no date fields; they stay empty unless
     * set elsewhere.
     */
    String year_s = "";
    String month_s = "";
    String date_s = "";
    /**
     * Text form of the window, for example "08:30-17:05", or with dates for fixed time. Always
     * mode uses "00:00-24:00".
     */
    String final_time_string;


    com.cydenex.utility.ClearableTransparentEditText emailET1;
    com.cydenex.utility.ClearableTransparentEditText emailET2;
    com.cydenex.utility.ClearableTransparentEditText emailET3;

    RadioButton schedule_day_rb;
    RadioButton schedule_week_rb;
    RadioButton schedule_fixed_rb;
    RadioButton schedule_always_rb;
    CheckBox white_light_montion_cb;
    CheckBox white_light_sound_cb;

    CheckBox white_light_pir_cb;
    CheckBox schedule_speaker_mon_cb;
    CheckBox schedule_speaker_pir_cb;
    CheckBox schedule_speaker_temp_cb;

    CheckBox schedule_email_di_cb;
    CheckBox schedule_email_mon_cb;

    CheckBox schedule_email_sound_cb;

    CheckBox schedule_email_pir_cb;
    CheckBox schedule_email_temp_cb;

    CheckBox schedule_do_di_cb;
    CheckBox schedule_do_montion_cb;

    CheckBox schedule_sd_continue_cb;
    CheckBox schedule_sd_md_cb;

    CheckBox schedule_sd_di_cb;
    CheckBox schedule_sd_pir_cb;
    CheckBox schedule_sd_temp_cb;
    CheckBox schedule_sd_sound_cb;

    TextView time_period_status_txt;

    // 1 = every day, 2 = every week, 4 = fixed time, 8 = always
    int schedule_method_value = 0;

    RelativeLayout time_layout;
    RelativeLayout time_settings_title_layout;

    RelativeLayout selete_always_layout;
    RelativeLayout selete_every_day_layout;
    RelativeLayout selete_every_week_layout;
    RelativeLayout selete_fixed_time_layout;

    /**
     * Builds the whole edit page from the fields. cd, ossd, position, the email fields and every
     * layout field must be set before this runs, and position must index ossd.schedule_list.
     */
    public void show_information_ui() {
        TextView sd_continuous_txt;
        TextView sd_di_txt;
        TextView sd_pir_txt;
        TextView sd_temp_txt;
        TextView nd_continuous_txt;
        TextView nd_pir_txt;
        TextView nd_temp_txt;
        TextView e_di_txt;
        TextView pir_txt;
        TextView e_temp_txt;
        TextView d_di_txt;
        TextView sp_montion_txt;
        TextView sp_pir_txt;
        TextView sp_temp_txt;
        TextView d_montion_txt;
        TextView e_montion_txt;

        TextView sd_montion_txt;
        TextView nd_montion_txt;

        date_convert_epoch_time();

        // Only timed methods show time_layout. Any unknown stored method is coerced to 8 here, so
        // it is treated as always from then on.
        switch (schedule_method_value){
            case 8:
                time_period_status_txt.setText((int)R.string.scene_when_always);
                break;
            case 1:
                time_period_status_txt.setText((int)R.string.schedule_schedule_every_day);
                time_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                time_period_status_txt.setText((int)R.string.schedule_schedule_every_week);
                time_layout.setVisibility(View.VISIBLE);
                break;
            case 4:
                time_period_status_txt.setText((int)R.string.schedule_schedule_fixed_time);
                time_layout.setVisibility(View.VISIBLE);

                break;
            default: {
                // any unknown method falls back to "always"
                schedule_method_value = 8;
                break;
            }
        }

        // Always mode zeroes the stored start and end times. This includes a method that the
        // switch above just coerced to 8.
        if(schedule_method_value == 8) {
            ossd.schedule_list.get(position).startTime = 0;
            ossd.schedule_list.get(position).endTime = 0;
        } else {
            doNotifyViewPager();
        }

        sd_continuous_txt = (TextView)findViewById(R.id.scheduleing_sd_continuous_txt);
        sd_montion_txt = (TextView)findViewById(R.id.scheduleing_sd_montion_txt);
        sd_di_txt = (TextView)findViewById(R.id.scheduleing_sd_di_txt);
        sd_pir_txt = (TextView)findViewById(R.id.scheduleing_sd_pir_txt);
        sd_temp_txt = (TextView)findViewById(R.id.scheduleing_sd_temp_txt);
        nd_continuous_txt = (TextView)findViewById(R.id.scheduleing_nd_continuous_txt);
        nd_montion_txt = (TextView)findViewById(R.id.scheduleing_nd_montion_txt);
        nd_pir_txt = (TextView)findViewById(R.id.scheduleing_nd_pir_txt);
        nd_temp_txt = (TextView)findViewById(R.id.scheduleing_nd_temp_txt);
        e_di_txt = (TextView)findViewById(R.id.scheduleing_e_di_txt);
        e_montion_txt = (TextView)findViewById(R.id.scheduleing_e_montion_txt);
        pir_txt = (TextView)findViewById(R.id.scheduleing_pir_txt);
        e_temp_txt = (TextView)findViewById(R.id.scheduleing_e_temp_txt);
        d_di_txt = (TextView)findViewById(R.id.scheduleing_d_di_txt);
        d_montion_txt = (TextView)findViewById(R.id.scheduleing_d_montion_txt);

        sp_montion_txt = (TextView)findViewById(R.id.scheduleing_sp_montion_txt);
        sp_pir_txt = (TextView)findViewById(R.id.scheduleing_sp_pir_txt);
        sp_temp_txt = (TextView)findViewById(R.id.scheduleing_sp_temp_txt);

        white_light_montion_cb = (CheckBox)findViewById(R.id.white_light_montion_cb);

        white_light_sound_cb = (CheckBox)findViewById(R.id.white_light_sound_cb);

        white_light_pir_cb = (CheckBox)findViewById(R.id.white_light_pir_cb);

        schedule_email_di_cb = (CheckBox)findViewById(R.id.scheduleing_e_di_cb);
        schedule_email_mon_cb = (CheckBox)findViewById(R.id.scheduleing_e_montion_cb);
        schedule_email_sound_cb = (CheckBox)findViewById(R.id.scheduleing_e_sound_cb);


        schedule_email_pir_cb = (CheckBox)findViewById(R.id.scheduleing_e_pir_cb);
        schedule_email_temp_cb = (CheckBox)findViewById(R.id.scheduleing_e_temp_cb);

        schedule_speaker_mon_cb = (CheckBox)findViewById(R.id.scheduleing_sp_montion_cb);
        schedule_speaker_pir_cb = (CheckBox)findViewById(R.id.scheduleing_sp_pir_cb);
        schedule_speaker_temp_cb = (CheckBox)findViewById(R.id.scheduleing_sp_temp_cb);
        schedule_do_di_cb = (CheckBox)findViewById(R.id.scheduleing_d_di_cb);
        schedule_do_montion_cb = (CheckBox)findViewById(R.id.scheduleing_d_montion_cb);

        schedule_sd_continue_cb = (CheckBox)findViewById(R.id.scheduleing_sd_continuous_cb);
        schedule_sd_md_cb = (CheckBox)findViewById(R.id.scheduleing_sd_montion_cb);
        schedule_sd_di_cb = (CheckBox)findViewById(R.id.scheduleing_sd_di_cb);
        schedule_sd_pir_cb = (CheckBox)findViewById(R.id.scheduleing_sd_pir_cb);
        schedule_sd_temp_cb = (CheckBox)findViewById(R.id.scheduleing_sd_temp_cb);
        schedule_sd_sound_cb = (CheckBox)findViewById(R.id.scheduleing_sd_sound_cb);

        schedule_nd_continue_cb = (CheckBox)findViewById(R.id.scheduleing_nd_continuous_cb);
        schedule_nd_md_cb = (CheckBox)findViewById(R.id.scheduleing_nd_montion_cb);
        schedule_nd_pir_cb = (CheckBox)findViewById(R.id.scheduleing_nd_pir_cb);
        schedule_nd_temp_cb = (CheckBox)findViewById(R.id.scheduleing_nd_temp_cb);
        schedule_nd_sound_cb = (CheckBox)findViewById(R.id.scheduleing_nd_sound_cb);

        // Sound detection counts as absent only at exactly -1. The other support_* fields treat
        // any negative value as absent.
        if(support_sound_detection != -1){
            View sdv = findViewById(R.id.scheduleing_nd_sound_txt);
            sdv.setVisibility(View.VISIBLE);
            schedule_nd_sound_cb.setVisibility(View.VISIBLE);

            View sdsv = findViewById(R.id.scheduleing_sd_sound_txt);
            sdsv.setVisibility(View.VISIBLE);
            schedule_sd_sound_cb.setVisibility(View.VISIBLE);

        }

        // Hides the SD DI trigger on 727 LTE models.
        if(CameraUtils.isSupport727LTE(this.cd.model_id)){
            sd_di_txt.setVisibility(View.GONE);
            schedule_sd_di_cb.setVisibility(View.GONE);
        }

        // On doorbell models DI is relabelled as ring for SD and email only. The DO label is
        // unchanged.
        if(CameraUtils.isSupportDoorBell(this.cd.model_id)){
            sd_di_txt.setText((int)R.string.ring_triggered);
            e_di_txt.setText((int)R.string.ring_triggered);
        }
        emailET1.setText(email1_value);
        emailET2.setText(email2_value);
        emailET3.setText(email3_value);



        Button back_bt = (Button)findViewById(R.id.scheduleing_back);
        back_bt.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Asks whether to save only if update_bt is visible, meaning something changed.
                // update_bt is assigned later in this method but is read here only at click time.
                if(update_bt.getVisibility() == View.VISIBLE) {
                    AlertCustomDialog dialog1 = new AlertCustomDialog(getActivity());
                    dialog1
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                                // On v2 devices the schedule name is sent first. If that fails,
                                // nothing else is saved.
                                if( 1 == cd.support_schedule_v2 ) {
                                    if( !send_schedule_name() ) {
                                        update_bt.setClickable(true);
                                        return ;
                                    }
                                }
                                if(start_hour_time != null) {
                                    long start_value=0, end_value=0;
                                    switch (schedule_method_value) {
                                        case 8:
                                            // Always is written as the full day. Start and end
                                            // stay 0, so the order check below passes.
                                            final_time_string = "00:00-24:00";
                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                        case 1:
                                            // A daily time is encoded as hour*100+minute, so 08:30
                                            // gives 830 and 17:05 gives 1705. The text must be
                                            // plain decimal digits or parsing throws. Because
                                            // start > end is rejected below, a window such as
                                            // 22:00-06:00 (2200 > 600) cannot cross midnight.
                                            start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText());
                                            end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText());

                                            final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                        case 2:
                                            start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText());
                                            end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText());

                                            final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            if (sun != null)
                                                get_week_flag_value();
                                            break;
                                        case 4:
                                            // Fixed time joins year, month, day, hour and minute
                                            // text into one number, 4+2+2+2+2 digits, so 12
                                            // digits. Long is needed because that exceeds int.
                                            // Comparing the numbers matches time order only if
                                            // every field is zero-padded to its fixed width.
                                            start_value = Long.valueOf(start_year_time.getText().toString() + start_mon_time.getText().toString() + start_date_time.getText().toString() + start_hour_time.getText().toString() + start_min_time.getText().toString());
                                            end_value = Long.valueOf(end_year_time.getText().toString() + end_mon_time.getText().toString() + end_date_time.getText().toString() + end_hour_time.getText().toString() + end_min_time.getText().toString());


                                            final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/" + start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/" + end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                    }
                                    Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_value, end_value));

                                    // Start equal to end passes. Only a start later than the end
                                    // is rejected, and the button is made clickable again so the
                                    // user can retry.
                                    if (start_value > end_value) {
                                        update_bt.setClickable(true);
                                        MsgDialog dialog = new MsgDialog(getActivity(), (int) R.string.schedule_schedule_time_error);
                                        try {
                                            // The dialog can outlive the activity window. A
                                            // BadTokenException is logged and swallowed so the
                                            // rejected save does not crash.
                                            dialog.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("ScheduleingEventSelete", "BadTokenException" + e);
                                        }

                                        return;
                                    }
                                }
                                // Action bits, method and emails are copied into ossd only after
                                // the time check passed.
                                get_action_value();
                                date_convert_epoch_time();

                                ossd.schedule_list.get(position).method = schedule_method_value;
                                // Email fields are read back only if they exist. Otherwise the
                                // ossd emails stay unchanged.
                                if(emailET1 != null){
                                    email1_value = emailET1.getText().toString();
                                    ossd.email1 = email1_value;
                                }
                                if(emailET2 != null){
                                    email2_value = emailET2.getText().toString();
                                    ossd.email2 = email2_value;
                                }
                                if(emailET3 != null){
                                    email3_value = emailET3.getText().toString();
                                    ossd.email3 = email3_value;
                                }
                                // Set before the save task starts.
                                ScheduleingListPage.is_do_not_inpust_admin = true;
                                // The save task is chosen by the schedule protocol: v2 devices
                                // (support_schedule_v2 == 1) use the v2 task, all others the
                                // legacy one.
                                if( 1 == cd.support_schedule_v2 )
                                    new SetScheduleEventForV2Task().execute(cd.camId);
                                else
                                    new SetOtherSettingsScheduleSchedulingTask().execute(cd.camId);
                            })
                            .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                                // Declining discards an entry that was only just added by removing
                                // it from the list. position must still index that entry. An
                                // existing entry is left as it was.
                                if(ScheduleingListPage.isAddSchedule || isFirstAdd )
                                    ossd.schedule_list.remove(position);

                                finish();
                            }).setCancelable(false)
                            .create().show();
                }else {
                    if(ScheduleingListPage.isAddSchedule || isFirstAdd )
                        ossd.schedule_list.remove(position);

                    finish();
                }
            }
        });

        schedule_sd_continue_cb.setSelected(true);
        // Continuous recording and event triggers are exclusive. Clicking continuous clears every
        // event box, and clicking any event box clears continuous. This runs on every click,
        // whether the box was just checked or unchecked.
        schedule_sd_continue_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_md_cb.setChecked(false);
                schedule_sd_di_cb.setChecked(false);
                schedule_sd_pir_cb.setChecked(false);
                schedule_sd_temp_cb.setChecked(false);
                schedule_sd_sound_cb.setChecked(false);
            }

        });

        schedule_sd_md_cb.setSelected(true);
        schedule_sd_md_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_di_cb.setSelected(true);
        schedule_sd_di_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_pir_cb.setSelected(true);
        schedule_sd_pir_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_temp_cb.setSelected(true);
        schedule_sd_temp_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_sound_cb.setSelected(true);
        schedule_sd_sound_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });



        // Same exclusivity for the NAS group, which has no DI trigger.
        schedule_nd_continue_cb.setSelected(true);
        schedule_nd_continue_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_md_cb.setChecked(false);
                schedule_nd_pir_cb.setChecked(false);
                schedule_nd_temp_cb.setChecked(false);
                schedule_nd_sound_cb.setChecked(false);

            }
        });

        schedule_nd_md_cb.setSelected(true);
        schedule_nd_md_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_pir_cb.setSelected(true);
        schedule_nd_pir_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_temp_cb.setSelected(true);
        schedule_nd_temp_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_sound_cb.setSelected(true);
        schedule_nd_sound_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });



        // The save button starts hidden and only the change listeners at the end of this method
        // reveal it. They are attached after the saved state is applied, so restoring checkboxes
        // and radio buttons on load does not mark the page as changed.
        update_bt = (Button)findViewById(R.id.scheduleing_OK);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Blocks a second tap while a save is in progress. Every rejection path below sets
                // it clickable again before returning.
                update_bt.setClickable(false);

                if( 1 == cd.support_schedule_v2 ) {
                    if( !send_schedule_name() ) {
                        update_bt.setClickable(true);
                        return ;
                    }
                }

                // A weekly schedule must have at least one weekday checked. A zero flag from
                // get_week_flag_value means none is checked.
                if( schedule_week_rb.isChecked() && (get_week_flag_value() == 0) ){
                    showErrorMsg(R.string.error, R.string.schedule_schedule_select_day_error_info);
                    update_bt.setClickable(true);
                    return;
                }

                if(start_hour_time != null) {
                    long start_value=0, end_value=0;
                    switch (schedule_method_value) {
                        case 8:
                            final_time_string = "00:00-24:00";
                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                        case 1:
                            start_value=Integer.valueOf((String)start_hour_time.getText())*100+Integer.valueOf((String)start_min_time.getText());
                            end_value=Integer.valueOf((String)end_hour_time.getText())*100+Integer.valueOf((String)end_min_time.getText());

                            final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();

                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                        case 2:
                            start_value=Integer.valueOf((String)start_hour_time.getText())*100+Integer.valueOf((String)start_min_time.getText());
                            end_value=Integer.valueOf((String)end_hour_time.getText())*100+Integer.valueOf((String)end_min_time.getText());

                            final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();

                            if(sun != null)
                                get_week_flag_value();
                            break;
                        case 4:
                            // Without the year field the layout has no date pickers. The date part
                            // comes from year_s, month_s and date_s, and only hour and minute are
                            // compared, so both ends fall on the same day.
                            if(start_year_time != null) {
                                start_value = Long.valueOf( start_year_time.getText().toString()  + start_mon_time.getText().toString()  + start_date_time.getText().toString()  + start_hour_time.getText().toString()  + start_min_time.getText().toString() );
                                end_value   = Long.valueOf( end_year_time.getText().toString() + end_mon_time.getText().toString() + end_date_time.getText().toString() + end_hour_time.getText().toString()      + end_min_time.getText().toString() );

                                final_time_string = start_year_time.getText().toString()+"/"+start_mon_time.getText().toString()+"/"+start_date_time.getText().toString()+ " "+ start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/" + end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
                            } else{
                                start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText()) ;
                                end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText()) ;

                                final_time_string = year_s + "/" + month_s + "/" + date_s + " " + start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-"
                                        + year_s + "/" + month_s + "/" + date_s + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
                            }
                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                    }
                    Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_value, end_value));

                    if (start_value > end_value) {
                        update_bt.setClickable(true);
                        MsgDialog dialog = new MsgDialog(getActivity(), (int) R.string.schedule_schedule_time_error);
                        try {
                            dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("ScheduleingEventSelete", "BadTokenException" + e);
                        }

                        return;
                    }
                }
                get_action_value();
                date_convert_epoch_time();
                ossd.schedule_list.get(position).method = schedule_method_value;
                if(emailET1 != null){
                    email1_value = emailET1.getText().toString();
                    ossd.email1 = email1_value;
                }
                if(emailET2 != null){
                    email2_value = emailET2.getText().toString();
                    ossd.email2 = email2_value;
                }
                if(emailET3 != null){
                    email3_value = emailET3.getText().toString();
                    ossd.email3 = email3_value;
                }
                ScheduleingListPage.is_do_not_inpust_admin = true;
                if( 1 == cd.support_schedule_v2 )
                    new SetScheduleEventForV2Task().execute(cd.camId);
                else
                    new SetOtherSettingsScheduleSchedulingTask().execute(cd.camId);
            }
        });



        if( CameraUtils.isSupportSoundTriggerEmail(this.cd.function_bits) ) {
            View sdv = findViewById(R.id.scheduleing_e_sound_txt);
            sdv.setVisibility(View.VISIBLE);
            schedule_email_sound_cb.setVisibility(View.VISIBLE);
        }

        // These support checks run before the saved bits are applied below. A set action bit later
        // makes nas_layout, sd_card_layout, email_layout or speaker_layout VISIBLE again, even if
        // one of these checks hid it.
        if(support_sd < 0){
            sd_card_title_layout.setVisibility(View.GONE);
            sd_card_layout.setVisibility(View.GONE);
        }
        if(support_do < 0){
            do_title_layout.setVisibility(View.GONE);
            do_layout.setVisibility(View.GONE);
            do_block_layout.setVisibility(View.GONE);
        }
        if(support_di < 0){
            sd_di_txt.setVisibility(View.GONE);
            schedule_sd_di_cb.setVisibility(View.GONE);
            e_di_txt.setVisibility(View.GONE);
            schedule_email_di_cb.setVisibility(View.GONE);
            d_di_txt.setVisibility(View.GONE);
            schedule_do_di_cb.setVisibility(View.GONE);
        }
        if(support_temperature < 0){
            nd_temp_txt.setVisibility(View.GONE);               //nas_layout
            schedule_nd_temp_cb.setVisibility(View.GONE);
            e_temp_txt.setVisibility(View.GONE);                //email
            schedule_email_temp_cb.setVisibility(View.GONE);
            sp_temp_txt.setVisibility(View.GONE);               //speaker
            schedule_speaker_temp_cb.setVisibility(View.GONE);
            schedule_sd_temp_cb.setVisibility(View.GONE);                //sd
            sd_temp_txt.setVisibility(View.GONE);
        }
        if(support_speaker < 0){
            speaker_title_layout.setVisibility(View.GONE);
            speaker_layout.setVisibility(View.GONE);
            sp_block_layout.setVisibility(View.GONE);
        }
        if(support_pir < 0){
            pir_txt.setVisibility(View.GONE);
            schedule_email_pir_cb.setVisibility(View.GONE);
            sd_pir_txt.setVisibility(View.GONE);
            schedule_sd_pir_cb.setVisibility(View.GONE);
            nd_pir_txt.setVisibility(View.GONE);
            schedule_nd_pir_cb.setVisibility(View.GONE);
            schedule_speaker_pir_cb.setVisibility(View.GONE);
            sp_pir_txt.setVisibility(View.GONE);
        }

        // A global flag rather than a per-camera one decides whether the NAS section is shown.
        if(!NewHomeListPage.support_dropbox) {
            nas_title_layout.setVisibility(View.GONE);
            nas_layout.setVisibility(View.GONE);
            nd_block_layout.setVisibility(View.GONE);
        }

        // Temperature rows can be hidden by either this global flag or the device flag above. Both
        // checks apply.
        if( !NewHomeListPage.support_temperatur_chart){
            nd_temp_txt.setVisibility(View.GONE);               //nas_layout
            schedule_nd_temp_cb.setVisibility(View.GONE);

            e_temp_txt.setVisibility(View.GONE);                //email
            schedule_email_temp_cb.setVisibility(View.GONE);

            sp_temp_txt.setVisibility(View.GONE);               //speaker
            schedule_speaker_temp_cb.setVisibility(View.GONE);

            schedule_sd_temp_cb.setVisibility(View.GONE);         //sdcard
            sd_temp_txt.setVisibility(View.GONE);
        }

        // apply the saved action bits to the checkboxes
        if( (action_number_value & 1)>0 ){
            schedule_nd_continue_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 2)>0 ){
            schedule_nd_md_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        // NAS bits: 1 continuous, 2 motion, 0x800 PIR, 0x1000 temperature, 0x2000000 sound. Each
        // bit set shows nas_layout.
        if( (action_number_value & 0x800)>0 ){
            schedule_nd_pir_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x1000)>0 ){
            schedule_nd_temp_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x2000000)>0 ){
            schedule_nd_sound_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        // For a newly added entry the continuous SD bit is not restored, so a new schedule starts
        // without continuous SD recording even if bit 8 is set.
        if( (action_number_value & 8)>0 && !isFirstAdd ){
            schedule_sd_continue_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        // SD bits: 8 continuous, 0x10 motion, 0x20 DI, 0x2000 PIR, 0x4000 temperature, 0x1000000
        // sound.
        if( (action_number_value & 0x20)>0 ){
            schedule_sd_di_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x10)>0 ){
            schedule_sd_md_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        // Email bits: 0x40 motion, 0x80 DI, 0x8000 PIR, 0x10000 temperature, bit 31 sound.
        if( (action_number_value & 0x40)>0 ){
            schedule_email_mon_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x80)>0 ){
            schedule_email_di_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        // DO and white-light bits only set the checkbox. Unlike the other groups they change no
        // layout visibility.
        if( (action_number_value & 0x100)>0 ){
            schedule_do_montion_cb.setChecked(true);
        }
        if( (action_number_value & 0x200)>0 ){
            schedule_do_di_cb.setChecked(true);
        }

        if( (action_number_value & 0x2000)>0 ){
            schedule_sd_pir_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x4000)>0 ){
            schedule_sd_temp_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x1000000)>0 ){
            schedule_sd_sound_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x8000)>0 ){
            schedule_email_pir_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x10000)>0 ){
            schedule_email_temp_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        // Bit 31 is the int sign bit, so the masked value is Integer.MIN_VALUE when the bit is set
        // and a "> 0" test would never pass; keep the equality check.
        if( Integer.MIN_VALUE == (action_number_value & 0x80000000)){
            schedule_email_sound_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x20000)>0 ){
            white_light_montion_cb.setChecked(true);
        }

        if( (action_number_value & 0x40000)>0){
            white_light_sound_cb.setChecked(true);
        }

        if( (action_number_value & 0x4000000)>0 ){
            white_light_pir_cb.setChecked(true);
        }
        // Speaker bits: 0x100000 motion, 0x400000 PIR, 0x800000 temperature.
        if( (action_number_value & 0x100000)>0 ){
            schedule_speaker_mon_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x400000)>0 ){
            schedule_speaker_pir_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x800000)>0 ){
            schedule_speaker_temp_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }


        // "Always" is stored as method 8 only on v2 devices. Other devices store it as 1, every
        // day, so on save it is checked and written as a daily window from the hour and minute
        // fields.
        selete_always_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText((int)R.string.scene_when_always);
                schedule_always_rb.setChecked(true);

                if( 1 == cd.support_schedule_v2 ) {
                    schedule_method_value = 8;
                } else {
                    schedule_method_value = 1;
                }

                time_settings_title_layout.setBackgroundColor(Color.GRAY);
                time_settings_title_layout.setEnabled(false);
                // Always mode needs no time window, so the time pager is hidden.
                mViewPager.setVisibility(View.GONE);
            }
        });

        selete_every_day_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText((int)R.string.schedule_schedule_every_day);
                schedule_day_rb.setChecked(true);


                 schedule_method_value = 1;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        selete_every_week_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText((int)R.string.schedule_schedule_every_week);
                schedule_week_rb.setChecked(true);


                schedule_method_value = 2;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        selete_fixed_time_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText((int)R.string.schedule_schedule_fixed_time);
                schedule_fixed_rb.setChecked(true);

                schedule_method_value = 4;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        // Restore the radio button for the stored method here, before the change listeners are
        // attached. Checking it after them would show update_bt on load.
        switch (schedule_method_value){
            case 8:
                schedule_always_rb.setChecked(true);
                time_settings_title_layout.setBackgroundColor(Color.GRAY);
                time_settings_title_layout.setEnabled(false);
                break;
            case 1:{
                schedule_day_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
            case 2:{
                schedule_week_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
            case 4:{
                schedule_fixed_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
        }

        // show the save button as soon as any option changes
        schedule_always_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_fixed_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_week_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_day_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        white_light_montion_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        white_light_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        white_light_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_mon_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_mon_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_do_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_do_montion_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_continue_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_md_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_continue_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_md_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

    }

}
