package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SceneIfThenWhenFragment extends SVFragment {

    //Class
    private ZwaveSceneIfThenWhenViewModel viewModel;
    int current_btn_type;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    ZwaveSceneAllInfoData scene_single_data_new;
    // schedule start and end in epoch seconds
    long end_epoch;
    long start_epoch;
    //for time casting
    String end_epoch_string;
    String start_epoch_string;
    int end_time_epoch;
    int start_time_epoch;
    int schedule_method_value = 0;
    //Layout
    HorizontalScrollView scroll_if;
    HorizontalScrollView scroll_then;
    HorizontalScrollView scroll_when;
    Button update_btn;
    int every_week_flag_return = 0;

    // int to big-endian byte[]
    public byte[] toByteArray(int value) {
        byte[] byte_array = new byte[4];
        for (int i = 3; i > -1; i--) {
            byte_array[i] = new Integer(value & 0xff).byteValue();
            value >>= 8;
        }
        return byte_array;
    }

    // date format to epoch time
    public void date_convert_epoch_time(String change_time, int schedule_method_value_get,
                                        int every_week_flag_return_int) {
        Calendar c = Calendar.getInstance();
        CharSequence full_date = DateFormat.format("yyyy/MM/dd", c.getTime());
        String[] array;
        String start_time = null;
        String end_time = null;
        SimpleDateFormat sdf_ = null;
        Date d = null;
        Date t = null;
        switch (schedule_method_value_get) {
            // Methods 1 and 2 carry only "kk:mm" on each side, so the device's current local date
            // is put in front of each.
            case 1: // only time
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = full_date + " " + array[0];
                    end_time = full_date + " " + array[1];
                }

                break;
            case 2: // only weekday
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = full_date + " " + array[0];
                    end_time = full_date + " " + array[1];
                }

                break;
            // Method 4 expects a full "yyyy/MM/dd kk:mm" on each side of the dash.
            case 4: // date and time
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = array[0];
                    end_time = array[1];
                }

                break;
            default: // nothing
                break;
        }
        // Parsing in UTC stores the wall-clock time as if it were UTC; "08:30" lands 30600 seconds
        // after that day's UTC midnight.
        sdf_ = new SimpleDateFormat("yyyy/MM/dd kk:mm");
        sdf_.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            d = sdf_.parse(start_time);
            t = sdf_.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        start_epoch = d.getTime() / 1000;
        end_epoch = t.getTime() / 1000;
        TimeUnit.MILLISECONDS.toMicros(start_epoch);
        TimeUnit.MILLISECONDS.toMicros(end_epoch);
        //get String start time
        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);
        Log.i("SceneIfThenWhenFragment", "start time : " + start_epoch_string);
        Log.i("SceneIfThenWhenFragment", "ee time : " + end_epoch_string);
        // These fields must be set before the caller passes scene_single_data_new to
        // updateSceneInfo.
        scene_single_data_new.start_time = start_epoch;
        scene_single_data_new.end_time = end_epoch;
        scene_single_data_new.time_weekday_flag = every_week_flag_return_int;
        scene_single_data_new.schedule_method = schedule_method_value_get;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request codes 1 and 2 reopen the dialog for the saved command and button type,
            // whatever the result code.
            case 1:
                camera_feature_AlertDialog(current_cmd_data, current_btn_type).show();
                break;
            case 2:
                patrolDialog(current_cmd_data).show();
                break;
            // schedule result
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    String scene_updated_time = "0-0";
                    // houseMode is reset here, and only method 16 sets it again, with a default of
                    // 1.
                    scene_single_data_new.houseMode = 0;

                    schedule_method_value = data.getIntExtra("schedule_method_value", 0);
                    // If the extra is absent, the schedule falls back to method 4, fixed date and
                    // time.
                    if (schedule_method_value == 0) {
                        schedule_method_value = 4;
                    }
                    if (1 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("every_day_time_show");
                    }
                    else if (2 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("every_week_time_show");
                        // -1 is stored as the weekday flag when the extra is missing.
                        every_week_flag_return = data.getIntExtra("weekday_flag_return_v", -1);
                    }
                    else if (4 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("fixed_time_show");
                    } else if (8 == schedule_method_value) {
                        scene_single_data_new.schedule_method = schedule_method_value;
                    } else if (16 == schedule_method_value) {
                        scene_single_data_new.schedule_method = schedule_method_value;
                        scene_single_data_new.houseMode = data.getIntExtra("houseMode", 1);
                        Log.e("Eric", "If Then When onActivityResult , houseMode = " + scene_single_data_new.houseMode);
                    }
                    // The rows are cleared before create_if_than_ui rebuilds them, so views are
                    // not added twice.
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();
                    // schedule methods 8 and 16 carry no time range
                    if (8 != schedule_method_value &&
                            16 != schedule_method_value) {
                        date_convert_epoch_time(scene_updated_time, schedule_method_value, every_week_flag_return);
                    }
                    Log.e("Eric", "to here!!!");
                    if (null != scene_single_data_new) {
                        viewModel.updateSceneInfo(scene_single_data_new);
                    }
                    // The scene is reloaded from Realm after the update, so the rebuilt UI shows
                    // the stored copy.
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    update_btn.setVisibility(View.VISIBLE);
                    create_if_than_ui();
                }
                return;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("Eric", "to here2!!!");
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();
                    update_btn.setVisibility(View.VISIBLE);
                    // Code 14 changes nothing here. It only reloads the stored scene and redraws.
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    create_if_than_ui();
                }
                break;
        }
    }
}
