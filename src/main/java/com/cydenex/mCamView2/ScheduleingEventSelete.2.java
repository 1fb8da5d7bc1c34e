package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.OtherSettingsscheduleingData;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ScheduleingEventSelete extends SVFragment {
    View                    time_period_view;
    int                     schedule_method_value = 0;

    Calendar                calendar;
    List<View>              viewList;
    int                     position;

    ScrollView              inside_date_scroll;

    //check information
    int                     weekday_flag_state_value;
    String                  info = "";
    String                  year_s = "";
    String                  month_s = "";
    String                  date_s = "";
    String                  hours_s = "";
    String                  minutes_s = "";
    String                  start_hour_time_v, start_min_time_v;
    int                     start_hour_time_int, start_min_time_int;
    String                    end_hour_time_v, end_min_time_v;
    int                     end_hour_time_int, end_min_time_int;
    TextView                start_hour_time, start_min_time;
    TextView                end_hour_time, end_min_time;
    RadioButton             start,end;
    char                    sa  , ss;

    //curren year
    int                     curYear;
    //curret month
    int                     curMon;

    //weekly
    CheckBox sun;
    CheckBox mon;
    CheckBox tue;
    CheckBox wen;
    CheckBox thu;
    CheckBox fri;
    CheckBox sat;

    //month mothed
    WheelView   month   = null;
    WheelView   year    = null;
    WheelView   date    = null;

    boolean     parentCanScroll   = false;

    TextView                start_year_time,start_mon_time,start_date_time;
    TextView                end_year_time,end_mon_time,end_date_time;
    String                  start_year_time_v,start_mon_time_v,start_date_time_v;
    String                  end_year_time_v,end_mon_time_v,end_date_time_v;
    int                     start_year_time_int,start_mon_time_int,start_date_time_int;
    int                     end_year_time_int,end_mon_time_int,end_date_time_int;
    int                     fixed_time_hour_v,fixed_time_min_v;
    int                     fixed_time_year_v,fixed_time_mon_v, fixed_time_date_v;




    /**
     * Fills the time period page for the schedule at position. It parses the saved start and end,
     * shows them in the text fields, and wires the hour and minute wheels. For Weekly it also sets
     * the day boxes, and for Monthly the year, month and date wheels. The start and end radio
     * buttons decide which end a wheel change edits.
     */
    public void selete_time_view()
    {
        // Values 1, 2 and 4 choose the Once, Weekly and Monthly layouts. Any other value keeps
        // whichever view was chosen before.
        switch (schedule_method_value){
            case 1://ONCE method, use Daily 's GUI
                time_period_view = viewList.get(0);
                break;
            case 2://Weekly method
                time_period_view = viewList.get(1);
                break;
            case 4://Monthly method
                time_period_view = viewList.get(2);
                break;
        }




        // Cleared on every call, because info is built by appending digits and would otherwise
        // keep the previous schedule's digits.
        info = "";
        year_s = "";
        month_s = "";
        date_s = "";
        hours_s = "";
        minutes_s = "";

        start_hour_time     = (TextView) time_period_view.findViewById(R.id.start_time_hour_tx);
        end_hour_time       = (TextView) time_period_view.findViewById(R.id.end_time_hour_tx);
        start_min_time      = (TextView) time_period_view.findViewById(R.id.start_time_min_tx);
        end_min_time        = (TextView) time_period_view.findViewById(R.id.end_time_min_tx);


        start               = (RadioButton) time_period_view.findViewById(R.id.schedule_start_time_rb);
        end                 = (RadioButton) time_period_view.findViewById(R.id.schedule_end_time_rb);
        final WheelView every_day_min       = (WheelView) time_period_view.findViewById(R.id.every_day_min);
        final WheelView every_day_hour      = (WheelView) time_period_view.findViewById(R.id.every_day_hour);

        /* for panning conflict propagate the event */
        every_day_min.setOnTouchListener(touchListener);
        every_day_hour.setOnTouchListener(touchListener);


        // check schedule date and time
        String get_start_end_string;
        // The same position indexes OtherSettingsscheduleingData.schedule_list for the weekday
        // flag below.
        get_start_end_string = epoch_convert_date_time(position);


        // keep only the digits of the schedule string
        for (int i = 0; i < get_start_end_string.length() ; i++){
            char ch = get_start_end_string.charAt(i);

            if (ch < '0' || ch > '9') {
                continue;
            }
            else{
                System.out.println(get_start_end_string.charAt(i));
                sa = get_start_end_string.charAt(i);
                info = info + String.valueOf(sa);

            }


            
        }

        // The schedule string is reduced to its digits before this point, and its length decides
        // the layout. Zero digits means no saved times, so current values are used. Up to nine
        // digits are read as start and end hour and minute, HHMMHHMM, which needs at least eight
        // digits. For example "08301745" gives 08, 30, 17 and 45.
        if (9 >= info.length()){// no information or just hour/min data
            if (0 < info.length()){// hour /min data
                start_hour_time_v = info.substring(0, 2);
                start_min_time_v = info.substring(2, 4);
                end_hour_time_v = info.substring(4, 6);
                end_min_time_v = info.substring(6, 8);
            }
            else{//no information

                // Date.getYear() counts from 1900 and getMonth() starts at 0, hence the +1900 and
                // +1. A getMonth() of 0 gives "1".
                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());

                start_hour_time_v = end_hour_time_v = String.valueOf(calendar.getTime().getHours());




                // Rounds the current minute down to a 5-minute step to match the minute wheel. The
                // end is one step later: at 14:37 the start minute is 35 and the end minute is 40.
                start_min_time_v = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5));
                end_min_time_v = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5) + 5);

            }
        }
        else if(9 < info.length()) {// time had year mon and day information
            // data version
            if (17 > info.length()){//just have start date and time

                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());

                start_hour_time_v = end_hour_time_v = String.valueOf(calendar.getTime().getHours());


                start_hour_time_v = info.substring(0, 2);
                start_min_time_v = info.substring(2, 4);
                end_hour_time_v = info.substring(4, 6);
                end_min_time_v = info.substring(6, 8);
                if (start_min_time_v.equalsIgnoreCase(end_min_time_v)) {
                    end_min_time_v = String.format("%d", (Integer.valueOf(end_min_time_v) + 5));
                }

            }
            else{
                // Seventeen or more digits are read as two YYYYMMDDHHMM blocks, start at 0..11 and
                // end at 12..23, which needs all 24 digits.
                start_year_time_v   = info.substring(0, 4);
                start_mon_time_v    = info.substring(4,6);
                start_date_time_v   = info.substring(6,8);
                start_hour_time_v   = info.substring(8, 10);
                start_min_time_v    = info.substring(10, 12);
                end_year_time_v     = info.substring(12, 16);
                end_mon_time_v      = info.substring(16, 18);
                end_date_time_v     = info.substring(18, 20);
                end_hour_time_v     = info.substring(20, 22);
                end_min_time_v      = info.substring(22, 24);
            }

        }



        // An end of 23:59 is shown as 24:00. The end-time hour wheel has a "24" entry for this,
        // while the start wheel stops at "23".
        if (end_hour_time_v.equals("23") && end_min_time_v.equals("59"))
        {
            end_hour_time_v = "24";
            end_min_time_v  = "00";
        } 

        //checkbox
        if (2 == schedule_method_value)
        {
            get_week_flag_value();
            // Read after get_week_flag_value() and applied to the seven day check boxes.
            weekday_flag_state_value = OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag;

            // Bit 0 is Sunday through bit 6 Saturday. For example, a flag of 0x3E checks Monday to
            // Friday and leaves both weekend boxes clear.
            if ((weekday_flag_state_value & 0x01)>0)
            {
                sun.setChecked(true);
            }
            else
            {
                sun.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x02)>0)
            {
                mon.setChecked(true);
            }
            else
            {
                mon.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x04)>0)
            {
                tue.setChecked(true);
            }
            else
            {
                tue.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x08)>0)
            {
                wen.setChecked(true);
            }
            else
            {
                wen.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x10)>0)
            {
                thu.setChecked(true);
            }
            else
            {
                thu.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x20)>0)
            {
                fri.setChecked(true);
            }
            else
            {
                fri.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x40)>0)
            {
                sat.setChecked(true);
            }
            else
            {
                sat.setChecked(false);
            }

            inside_date_scroll = (ScrollView) time_period_view.findViewById(R.id.week_scrollView);
            inside_date_scroll.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Log.v("ScheduleingEventSelete", "CHILD TOUCH");
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
        else if(4 == schedule_method_value)
        {
            month = (WheelView) time_period_view.findViewById(R.id.scheduling_mon);
            year = (WheelView) time_period_view.findViewById(R.id.scheduling_year);
            date = (WheelView) time_period_view.findViewById(R.id.scheduling_date);

            /* for panning conflict propagate the event */
            month.setOnTouchListener(touchListener);
            year.setOnTouchListener(touchListener);
            date.setOnTouchListener(touchListener);

            start_year_time = (TextView) time_period_view.findViewById(R.id.start_time_year_tx);
            start_mon_time = (TextView) time_period_view.findViewById(R.id.start_time_mon_tx);
            start_date_time = (TextView) time_period_view.findViewById(R.id.start_time_date_tx);

            end_year_time = (TextView) time_period_view.findViewById(R.id.end_time_year_tx);
            end_mon_time = (TextView) time_period_view.findViewById(R.id.end_time_mon_tx);
            end_date_time = (TextView) time_period_view.findViewById(R.id.end_time_date_tx);

            // time change get information.
            if(null == start_year_time_v)
            {

                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());
            }
            // Month and date ints here are 1-based calendar values. The wheels are 0-based, so
            // they are selected with value - 1.
            start_year_time_int = Integer.valueOf(start_year_time_v);
            start_mon_time_int  = Integer.valueOf(start_mon_time_v);
            start_date_time_int = Integer.valueOf(start_date_time_v);
            end_year_time_int   = Integer.valueOf(end_year_time_v);
            end_mon_time_int    = Integer.valueOf(end_mon_time_v);
            end_date_time_int   = Integer.valueOf(end_date_time_v);

            //date modifiy.
            if (curYear == start_year_time_int)
            {
                 start_year_time_int = 0;
            }
            else
            {
                start_year_time_int = 1;
            }
            if (curYear == end_year_time_int)
            {
                end_year_time_int = 0;
            }
            else
            {
                end_year_time_int = 1;
            }

            // time date
            start_year_time.setText(start_year_time_v);
            end_year_time.setText(end_year_time_v);
            if (9 >= start_mon_time_int){
                start_mon_time.setText("0"+ start_mon_time_int);
            }
            else{
                start_mon_time.setText
                ("" + start_mon_time_int);
            }
            if (9 >= start_date_time_int){
                start_date_time.setText("0"+ start_date_time_int);
            }
            else{
                start_date_time.setText
                ("" + start_date_time_int);
            }

            // fixed_time_* hold the values of whichever end (start or end) the wheels are
            // currently editing. They start as the start values.
            fixed_time_year_v = start_year_time_int;
            fixed_time_mon_v    = start_mon_time_int;
            fixed_time_date_v   = start_date_time_int;
            // Any change to the year or month wheel re-runs updateDays so the date wheel follows
            // the chosen month and year.
            final OnWheelChangedListener change = new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateDays(year, month, date);

                }
            };




            String[] mon_strings = {
                    getActivity().getResources().getString(R.string.schedule_schedule_jan),
                    getActivity().getResources().getString(R.string.schedule_schedule_feb),
                    getActivity().getResources().getString(R.string.schedule_schedule_mar),
                    getActivity().getResources().getString(R.string.schedule_schedule_apr),
                    getActivity().getResources().getString(R.string.schedule_schedule_may),
                    getActivity().getResources().getString(R.string.schedule_schedule_jun),
                    getActivity().getResources().getString(R.string.schedule_schedule_jul),
                    getActivity().getResources().getString(R.string.schedule_schedule_aug),
                    getActivity().getResources().getString(R.string.schedule_schedule_sep),
                    getActivity().getResources().getString(R.string.schedule_schedule_oct),
                    getActivity().getResources().getString(R.string.schedule_schedule_nov),
                    getActivity().getResources().getString(R.string.schedule_schedule_dec)
            };

            // Month names are in calendar order, so item index = month - 1. The item whose index
            // equals curMon is highlighted.
            month.setViewAdapter(new DateArrayAdapter(getActivity(), mon_strings, curMon));
            month.setCurrentItem(fixed_time_mon_v-1);
            // Cyclic, so scrolling past December wraps to January.
            month.setCyclic(true);
            month.addChangingListener(change);

            // month
            month.addScrollingListener(new OnWheelScrollListener() {
                // parentCanScroll is cleared while a wheel spins and set again when it settles.
                // The same pattern is used by every wheel on this page.
                public void onScrollingStarted(WheelView wheel) {

                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    fixed_time_mon_v = month.getCurrentItem();
                    Log.i("ScheduleingEventSelete", "fixed_time_mon_v" + fixed_time_mon_v);
                    if ((start.isChecked())) {
                        if (9 >= (start_mon_time_int = fixed_time_mon_v)) {
                            // Shows the 1-based month with two digits. Index 8 shows "09", and
                            // index 9 shows "10" rather than "010".
                            if (10 == fixed_time_mon_v + 1) {
                                start_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                            } else {
                                start_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                            }
                        } else {
                            start_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        if (9 >= (end_mon_time_int = fixed_time_mon_v)) {
                            if (10 == fixed_time_mon_v + 1) {
                                end_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                            } else {
                                end_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                            }
                        } else {
                            end_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }

                    }
                    parentCanScroll = true;
                }
            });

            //year
            year.setViewAdapter(new DateNumericAdapter(getActivity(), curYear, curYear + 1, 0));
            year.setCurrentItem(fixed_time_year_v);
            year.addChangingListener(change);

            // year
            year.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    fixed_time_year_v = year.getCurrentItem();
                    if ((start.isChecked())) {
                        // Index 0 shows curYear and index 1 shows curYear + 1.
                        if ((start_year_time_int = fixed_time_year_v) == 0) {
                            start_year_time.setText(String.valueOf(curYear));
                        } else {
                            start_year_time.setText(String.valueOf(curYear + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        if ((end_year_time_int = fixed_time_year_v) == 0) {
                            end_year_time.setText(String.valueOf(curYear));
                        } else {
                            end_year_time.setText(String.valueOf(curYear + 1));
                        }

                    }
                    parentCanScroll = true;
                }
            });

            // days
            updateDays(year, month, date);

            date.setCurrentItem(fixed_time_date_v-1);

            // date
            date.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    fixed_time_date_v = date.getCurrentItem();
                    if ((start.isChecked())) {
                        if (9 >= (start_date_time_int = fixed_time_date_v)) {
                            // Shows the 1-based day with two digits. Index 0 shows "01", and index
                            // 9 shows "10".
                            if (10 == fixed_time_date_v + 1) {
                                start_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                            } else {
                                start_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                            }
                        } else {
                            start_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        if (9 >= (end_date_time_int = fixed_time_date_v)) {
                            if (10 == fixed_time_date_v + 1) {
                                end_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                            } else {
                                end_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                            }
                        } else {
                            end_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    }
                    parentCanScroll = true;
                }
            });
            // The end month and day are written here with zero padding. The start pair was written
            // above, before the wheel listeners were added.
            if (9 >= end_mon_time_int){
                end_mon_time.setText("0"+ end_mon_time_int);
            }
            else{
                end_mon_time.setText
                ("" + end_mon_time_int);
            }

            if (9 >= end_date_time_int){
                end_date_time.setText("0"+ end_date_time_int);
            }
            else{
                end_date_time.setText
                ("" + end_date_time_int);
            }

        }
        
        Log.d("ScheduleingEventSelete","start hour ="+start_hour_time_v + ", start min ="+start_min_time_v + ", end hour ="+end_hour_time_v+ ", end min ="+end_min_time_v);
        Log.d("ScheduleingEventSelete","test hour = "+ calendar.get(Calendar.HOUR_OF_DAY) + ", test min ="+calendar.get(Calendar.MINUTE));

        try {
            start_hour_time_int = Integer.valueOf(start_hour_time_v);
            start_min_time_int = Integer.valueOf(start_min_time_v);
            end_hour_time_int = Integer.valueOf(end_hour_time_v);
            end_min_time_int = Integer.valueOf(end_min_time_v);
            //for again to generic data.
            start_hour_time_v = convertDateToString(start_hour_time_int);
            start_min_time_v = convertDateToString(start_min_time_int);
            end_hour_time_v = convertDateToString(end_hour_time_int);
            end_min_time_v = convertDateToString(end_min_time_int);
        }
        catch (NullPointerException | NumberFormatException e){
            // Falls back to the current clock when a time string is missing or not a number.
            // Calendar.HOUR is the 0-11 field, not HOUR_OF_DAY. The end is one hour and five
            // minutes after the start.
            start_hour_time_int = calendar.get(Calendar.HOUR);
            start_min_time_int = calendar.get(Calendar.MINUTE);
            end_hour_time_int = calendar.get(Calendar.HOUR)+1;
            end_min_time_int = calendar.get(Calendar.MINUTE)+5;
            start_hour_time_v = convertDateToString(start_hour_time_int);
            start_min_time_v = convertDateToString(start_min_time_int);
            end_hour_time_v = convertDateToString(end_hour_time_int);
            end_min_time_v = convertDateToString(end_min_time_int);
        }

        // Hour 24 is shown as "12" and hour 0 as "00". Other hours use the converted string.
        if (24 >= start_hour_time_int) {
            if (24 <= start_hour_time_int){
                start_hour_time.setText("12");
            }
            else{
                if (0 == start_hour_time_int){
                    start_hour_time.setText("00");
                }
                else{
                    start_hour_time.setText(start_hour_time_v);
                }
            }
        } else {
            start_hour_time.setText(start_hour_time_v);
        }
        if (9 >= start_min_time_int) {
            if (0 == start_min_time_int) {
                start_min_time.setText("00");
            }
            else{
                start_min_time.setText(start_min_time_v);
            }
        } else {
            start_min_time.setText(start_min_time_v);
        }

        // When the start hour is 24, an end hour of 10 or more is shown as "12".
        if (9 >= end_hour_time_int) {
            if (0 == end_hour_time_int){
                end_hour_time.setText("00");
            }
            else{
                end_hour_time.setText(end_hour_time_v);
            }
        } else if (24 == start_hour_time_int) {
            end_hour_time.setText("12");
        } else {
            end_hour_time.setText(end_hour_time_v);
        }
        if (9 >= end_min_time_int) {
            if (0 == end_min_time_int) {
                end_min_time.setText("00");
            }
            else{
                end_min_time.setText(end_min_time_v);
            }
        } else {
            end_min_time.setText(end_min_time_v);
        }

        //set time end method to set can control chose date
        fixed_time_hour_v   = start_hour_time_int;
        fixed_time_min_v    = start_min_time_int;

        // hours adapter
        every_day_hour.setCyclic(true);
        // End-time hours run 0..24 (25 entries) so that 24:00 can be chosen. Because the labels
        // start at "0", the item index always equals the hour.
        ArrayWheelAdapter every_day_hour_Adapter_for_endtime   = new ArrayWheelAdapter<String>(getActivity(),new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"});
        every_day_hour_Adapter_for_endtime.setTextSize(18);
        every_day_hour_Adapter_for_endtime.setItemResource(R.layout.wheel_text_item);
        every_day_hour_Adapter_for_endtime.setItemTextResource(R.id.text);

        // Start-time hours run 0..23. The start and end radio buttons swap between these two
        // adapters on the same wheel.
        ArrayWheelAdapter every_day_hour_Adapter_for_starttime = new ArrayWheelAdapter<String>(getActivity(),new String[]{"0","1", "2", "3", "4", "5", "6", "7", "8","9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22","23"});
        every_day_hour_Adapter_for_starttime.setTextSize(18);
        every_day_hour_Adapter_for_starttime.setItemResource(R.layout.wheel_text_item);
        every_day_hour_Adapter_for_starttime.setItemTextResource(R.id.text);

        // minutes adapter
        final String[] minArray = {"00","05","10", "15", "20", "25", "30","35","40","45","50","55"};
        ArrayWheelAdapter every_day_min_adapter;

        every_day_hour.setViewAdapter(every_day_hour_Adapter_for_starttime);
        every_day_hour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                parentCanScroll = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                fixed_time_hour_v = every_day_hour.getCurrentItem();
                // Unlike the other wheels, start and end are checked separately here, not with
                // else-if.
                if ((start.isChecked())) {
                    // The text is set twice. The second setText pads single-digit hours, so 7
                    // shows as "07".
                    start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    start_hour_time_int = fixed_time_hour_v;
                    if (9>=fixed_time_hour_v){
                        start_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                    }
                    else{
                        start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    }
                }
                if ((end.isChecked())) {
                    end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                     end_hour_time_int = fixed_time_hour_v;
                    if (9>=fixed_time_hour_v){
                        end_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                    }
                    else{
                        end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    }

                }
                parentCanScroll = true;

            }
        });

        every_day_hour.setCurrentItem(fixed_time_hour_v);

        every_day_min_adapter   = new ArrayWheelAdapter<String>(getActivity(),minArray);
        every_day_min.setCyclic(true);
        every_day_min_adapter.setTextSize(18);
        every_day_min_adapter.setItemResource(R.layout.wheel_text_item);
        every_day_min_adapter.setItemTextResource(R.id.text);
        every_day_min.setViewAdapter(every_day_min_adapter);
        every_day_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                parentCanScroll = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // The minute is read back from the label, not from the index. Index 7 gives "35",
                // which gives 35.
                fixed_time_min_v = Integer.valueOf(minArray[every_day_min.getCurrentItem()]);
                if ((start.isChecked())) {
                    start_min_time_int = fixed_time_min_v;
                    if (9>=fixed_time_min_v){
                        start_min_time.setText("0" + String.valueOf(fixed_time_min_v ));
                    }
                    else{
                        start_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                }
                else if ((end.isChecked())) {
                    end_min_time_int = fixed_time_min_v;
                    if (9>=fixed_time_min_v){
                        end_min_time.setText("0" + String.valueOf(fixed_time_min_v ));
                    }
                    else{
                        end_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                }
                parentCanScroll = true;

            }
        });
        //minArray(1) = 05,minArray(2) = 10 , get index is 1 ,and set minitmes is 5
        every_day_min.setCurrentItem(fixed_time_min_v/5);


 //click start radiobutton
        start.setOnClickListener(new View.OnClickListener() {

                                     @Override
                                     public void onClick(View v) {
                                          // Switching to the start end restores the 0..23 hour
                                          // list. Then the year, month, date, hour and minute
                                          // wheels are moved to the stored start values, so
                                          // editing continues from them.
                                          every_day_hour.setViewAdapter(every_day_hour_Adapter_for_starttime);
                                        if (4==schedule_method_value)
                                         {
                                             fixed_time_year_v = start_year_time_int;
                                             fixed_time_mon_v = start_mon_time_int;
                                             fixed_time_date_v = start_date_time_int;
                                             // Year uses the 0/1 wheel index directly. Month and
                                             // date are 1-based, hence the - 1.
                                             year.setCurrentItem(fixed_time_year_v);
                                             month.setCurrentItem(fixed_time_mon_v - 1);
                                             date.setCurrentItem(fixed_time_date_v - 1);
                                             if (0 == fixed_time_year_v ){
                                                 start_year_time.setText(String.valueOf(curYear));
                                             }
                                             else{
                                                 start_year_time.setText(String.valueOf(curYear + 1));
                                             }
                                             if (9>=fixed_time_mon_v){
                                                 start_mon_time.setText("0" + fixed_time_mon_v);
                                             }
                                             else{
                                                 start_mon_time.setText("" + fixed_time_mon_v);
                                             }
                                             if (9>=fixed_time_date_v){
                                                 start_date_time.setText("0" + fixed_time_date_v);
                                             }
                                             else{
                                                 start_date_time.setText("" + fixed_time_date_v);
                                             }
                                         }
                                        fixed_time_hour_v = start_hour_time_int;
                                        fixed_time_min_v = start_min_time_int;
                                         // the minute wheel holds 5-minute steps
                                         every_day_min.setCurrentItem(fixed_time_min_v / 5);
                                         every_day_hour.setCurrentItem(fixed_time_hour_v);


                                         if (9 >= fixed_time_hour_v){
                                             start_hour_time.setText("0" + fixed_time_hour_v);
                                         }
                                         else{
                                             start_hour_time.setText( "" + fixed_time_hour_v);
                                         }
                                         if (9>=start_min_time_int){
                                             start_min_time.setText( "0" + fixed_time_min_v);
                                         }
                                         else{
                                             start_min_time.setText
                                             ( "" + fixed_time_min_v);
                                         }



                                     }
        });

//click end_tiem radiobutto
        end.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                     // Switching to the end restores the 0..24 hour list, so 24 can be selected.
                     // Then the wheels are moved to the stored end values.
                     every_day_hour.setViewAdapter(every_day_hour_Adapter_for_endtime);


                if (4==schedule_method_value)
                {
                    fixed_time_year_v = end_year_time_int;
                    fixed_time_mon_v = end_mon_time_int;
                    fixed_time_date_v = end_date_time_int;
                    year.setCurrentItem(fixed_time_year_v);
                    month.setCurrentItem(fixed_time_mon_v - 1);
                    date.setCurrentItem(fixed_time_date_v - 1);
                    if (0 == fixed_time_year_v ){
                        end_year_time.setText(String.valueOf(curYear));
                    }
                    else{
                        end_year_time.setText(String.valueOf(curYear + 1));
                    }

                    if (9>=fixed_time_mon_v){
                        end_mon_time.setText("0"+ fixed_time_mon_v);
                    }
                    else{
                        end_mon_time.setText("" +fixed_time_mon_v);
                    }
                    if (9>=fixed_time_date_v){
                        end_date_time.setText("0" + fixed_time_date_v);
                    }
                    else{
                        end_date_time.setText("" + fixed_time_date_v);
                    }
                 }
                fixed_time_hour_v = end_hour_time_int;
                fixed_time_min_v = end_min_time_int;
                // the minute wheel holds 5-minute steps
                every_day_min.setCurrentItem(fixed_time_min_v / 5);
                every_day_hour.setCurrentItem(fixed_time_hour_v);

                if (9 >= fixed_time_hour_v){
                    end_hour_time.setText("0" + fixed_time_hour_v);
                }
                else{
                    end_hour_time.setText( "" + fixed_time_hour_v);
                }
                if (9>=fixed_time_min_v){
                    end_min_time.setText("0" + fixed_time_min_v);
                }
                else{
                    end_min_time.setText("" + fixed_time_min_v);
                }

            }
        });
    }

    /**
     * Numeric wheel adapter that colours the item at index current and sets a sans-serif face on
     * every item.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            // current is an item index, not a value. 0 is the first number, minValue.
            super(context, minValue, maxValue);


            this.currentValue = current;
            setTextSize(16);
            setItemResource(R.layout.wheel_text_item);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // currentItem is set in getItem just before the super call, and that call builds and
            // configures the view. It therefore names the item being drawn.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Must be set before super.getItem so configureTextView sees this index.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Adapter for string based wheel. Highlights the current value.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;


        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);

            this.currentValue = current;
            setTextSize(16);
            setItemResource(R.layout.wheel_text_item);

        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Must be set before super.getItem so configureTextView sees this index.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

}
