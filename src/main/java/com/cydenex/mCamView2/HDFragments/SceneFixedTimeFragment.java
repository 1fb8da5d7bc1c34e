/*
 * Lets the user pick a fixed start and end date-time with one shared set of wheels (year, month,
 * day, hour, AM/PM and five-minute steps), while two radio buttons choose which end the wheels are
 * editing. onCreateView reads the incoming schedule text, or falls back to the current time, and
 * fills ten zero-padded text views and the integer fields that position the wheels. Scroll
 * callbacks write each wheel change into the start or end texts, depending on the checked radio
 * button. When the user switches ends, the wheel indices are saved into one
 * ZwaveScheduleFixedTimeData and loaded from the other. backEvent, run by Back and by the cancel
 * button, rejects a start later than the end or returns the formatted range in a result intent.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveScheduleFixedTimeData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneFixedTimeViewModel;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class SceneFixedTimeFragment extends SVFragment {
    private static final String _TAG = "SceneFixedTime";
    /**
     * False while the wheels edit the start time and true while they edit the end. The radio
     * handlers flip it with compareAndSet, so tapping the button that is already selected does
     * nothing and the saved wheel data is not overwritten.
     */
    AtomicBoolean isEndTimeSelect = new AtomicBoolean(false);
    ZwaveShareData shareData = ZwaveShareData.instance();
    private ZwaveSceneFixedTimeViewModel viewModel;
    /**
     * Digit-only copy of schedule_info, built up character by character in onCreateView and then
     * cut into fixed-width fields.
     */
    String info = "";
    char currentChar;
    WheelView month, year, date, every_day_hour, every_day_min, every_day_ampm;
    Bundle bundle;
    TextView start_year_time, start_mon_time, start_date_time, start_hour_time, start_min_time;
    TextView end_year_time, end_mon_time, end_date_time, end_hour_time, end_min_time;
    RadioButton start, end;
    String start_year_time_v, start_mon_time_v, start_date_time_v, start_hour_time_v, start_min_time_v;
    String end_year_time_v, end_mon_time_v, end_date_time_v, end_hour_time_v, end_min_time_v;
    String date_s;
    String month_s;
    String year_s;
    String hours_s;
    String minutes_s;
    String end_minutes_s;
    /**
     * Read from the arguments and copied unchanged into the result bundle in backEvent.
     */
    int schedule_method_value;           //第幾個排程方式
    String schedule_info;

    char scheduleDigit;
    int curYear;
    int curMon;
    int curDate;
    int weekday_flag_state_value;
    /**
     * Values parsed or defaulted in onCreateView. The first is a year-wheel index (0 for the
     * current year, 1 otherwise), then month 1-12, day of month, hour 0-23 and minute; the end
     * fields follow the same layout.
     */
    int start1_v, start2_v, start3_v, start4_v, start5_v;
    int end1_v, end2_v, end3_v, end4_v, end5_v;
    /**
     * Targets used to position the wheels: year index, month and day (1-based), hour in 24-hour
     * form, minute and AM/PM index. They are copied from the start or end set whenever a radio
     * button takes effect.
     */
    int fixed_time_year_show, fixed_time_mon_show, fixed_time_date_show, fixed_time_hour_show, fixed_time_show, fixed_time_am_pm_show;
    /**
     * Last values read back from the wheels inside the scroll callbacks.
     */
    int fixed_time_year_v, fixed_time_mon_v, fixed_time_date_v, fixed_time_hour_v, fixed_time_min_v, fixed_time_am_pm_v;
    /**
     * Holds the start end's wheel indices while the end is being edited; endWheelData does the
     * same for the end. The index forms are: year 0/1, month 0-11, day 0-based, hour 0-11 meaning
     * 1-12, AM/PM 0/1, and minute as a five-minute step (7 means 35).
     */
    private ZwaveScheduleFixedTimeData startWheelData = new ZwaveScheduleFixedTimeData();
    private ZwaveScheduleFixedTimeData endWheelData = new ZwaveScheduleFixedTimeData();
    CameraData cd;

    /**
     * The bundle is stored as arguments and read back in onCreateView under the keys
     * schedule_info, schedule_method_value, weekday_flag_state_value and fromUserManagement.
     */
    public static SceneFixedTimeFragment newInstance(Bundle bundle) {
        SceneFixedTimeFragment fragment = new SceneFixedTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent validates and may deliver the result before the base back handling. The base
        // handling still runs when backEvent has only shown the time-error dialog and returned
        // early.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout through a themed copy of the inflater, so the wheel screen gets this
        // style whatever the activity's own theme is.
        Context themeCtx = new ContextThemeWrapper(getActivity(), R.style.OldThemeForSelectTime);
        LayoutInflater fixedTimeInflater = inflater.cloneInContext(themeCtx);

        View v = fixedTimeInflater.inflate(R.layout.zwave_scene_fixed_time, container, false);
        this.setSVFragmentView(v);
        bundle = getArguments();
        viewModel = new ViewModelProvider(this).get(ZwaveSceneFixedTimeViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();

        // Used only for the bold title. The other views under relayout get the typeface from
        // AppUtils through shareData.setFont.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup group = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(group, AppUtils.getTypefaceByCustom(getActivity().getAssets()));

        Button title_bt = (Button) findViewById(R.id.title_bt);
        title_bt.setTypeface(font, Typeface.BOLD);
        // Titles shorter than five characters get size 38; longer ones get 24.
        if (5 > title_bt.getText().length()) {
            title_bt.setTextSize(38);
        } else {
            title_bt.setTextSize(24);
        }
        //if from user management, hide this title.
        if (bundle.getBoolean("fromUserManagement")) {
            title_bt.setVisibility(View.GONE);
        }
        // The current date is the base for the year wheel (this year and next) and for every
        // default value below.
        Calendar c = Calendar.getInstance();
        start_year_time = (TextView) findViewById(R.id.start_time_year_tx);
        start_mon_time = (TextView) findViewById(R.id.start_time_mon_tx);
        start_date_time = (TextView) findViewById(R.id.start_time_date_tx);
        start_hour_time = (TextView) findViewById(R.id.start_time_hour_tx);
        start_min_time = (TextView) findViewById(R.id.start_time_min_tx);
        end_year_time = (TextView) findViewById(R.id.end_time_year_tx);
        end_mon_time = (TextView) findViewById(R.id.end_time_mon_tx);
        end_date_time = (TextView) findViewById(R.id.end_time_date_tx);
        end_hour_time = (TextView) findViewById(R.id.end_time_hour_tx);
        end_min_time = (TextView) findViewById(R.id.end_time_min_tx);
        start = (RadioButton) findViewById(R.id.schedule_start_time_rb);
        end = (RadioButton) findViewById(R.id.schedule_end_time_rb);

        curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1-12 to match the two-digit month
        // texts.
        curMon = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);

        if (null != bundle) {
            schedule_info = (String) bundle.getSerializable("schedule_info");
            schedule_method_value = bundle.getInt("schedule_method_value");
            Log.i("MaTT", "傳入值 schedule_method_value = " + schedule_method_value);
            if (null != schedule_info) {
                weekday_flag_state_value = bundle.getInt("weekday_flag_state_value");
                // keep only the digits of the schedule text
                for (int i = 0; i < schedule_info.length(); i++) {
                    currentChar = schedule_info.charAt(i);

                    if (currentChar >= '0' && currentChar <= '9') {
                        System.out.println(schedule_info.charAt(i));
                        scheduleDigit = schedule_info.charAt(i);
                        info = info + String.valueOf(scheduleDigit);
                    }
                }
                // More than nine digits is read as a full range: yyyyMMddHHmm for the start
                // followed by the same for the end, 24 digits in all. Start digits sit at 0-11 and
                // end digits at 12-23.
                if (9 < info.length()) {
                    start_year_time_v = info.substring(0, 4);
                    start_mon_time_v = info.substring(4, 6);
                    start_date_time_v = info.substring(6, 8);
                    start_hour_time_v = info.substring(8, 10);
                    start_min_time_v = info.substring(10, 12);

                    start_year_time.setText(start_year_time_v);
                    start_mon_time.setText(start_mon_time_v);
                    start_date_time.setText(start_date_time_v);
                    start_hour_time.setText(start_hour_time_v);
                    start_min_time.setText(start_min_time_v);

                    end_year_time_v = info.substring(12, 16);
                    end_mon_time_v = info.substring(16, 18);
                    end_date_time_v = info.substring(18, 20);
                    end_hour_time_v = info.substring(20, 22);
                    end_min_time_v = info.substring(22, 24);
                    end_year_time.setText(end_year_time_v);
                    end_mon_time.setText(end_mon_time_v);
                    end_date_time.setText(end_date_time_v);
                    end_hour_time.setText(end_hour_time_v);
                    end_min_time.setText(end_min_time_v);
                } else {
                    // A short text holds only times, as HHmmHHmm. For example, "08:30-09:45" gives
                    // digits "08300945": start 08:30, end 09:45. Both dates default to today,
                    // zero-padded.
                    start_year_time_v = String.valueOf(curYear);
                    start_mon_time_v = (curMon <= 9 ? "0" : "") + curMon;
                    start_date_time_v = (curDate <= 9 ? "0" : "") + curDate;
                    start_hour_time_v = info.substring(0, 2);
                    start_min_time_v = info.substring(2, 4);
                    start_year_time.setText(start_year_time_v);
                    start_mon_time.setText(start_mon_time_v);
                    start_date_time.setText(start_date_time_v);
                    start_hour_time.setText(start_hour_time_v);
                    start_min_time.setText(start_min_time_v);

                    end_year_time_v = String.valueOf(curYear);
                    end_mon_time_v = (curMon <= 9 ? "0" : "") + curMon;
                    end_date_time_v = (curDate <= 9 ? "0" : "") + curDate;
                    end_hour_time_v = info.substring(4, 6);
                    end_min_time_v = info.substring(6, 8);
                    end_year_time.setText(end_year_time_v);
                    end_mon_time.setText(end_mon_time_v);
                    end_date_time.setText(end_date_time_v);
                    end_hour_time.setText(end_hour_time_v);
                    end_min_time.setText(end_min_time_v);
                }
                // The year wheel has only two items, so a stored year equal to the current one
                // maps to index 0 and any other year maps to index 1.
                int normalType = Integer.valueOf(start_year_time_v);
                if (curYear == normalType)
                    start1_v = 0;
                else
                    start1_v = 1;
                // Integer.valueOf accepts the zero-padded text, so "05" becomes 5.
                start2_v = Integer.valueOf(start_mon_time_v);
                start3_v = Integer.valueOf(start_date_time_v);
                start4_v = Integer.valueOf(start_hour_time_v);
                start5_v = Integer.valueOf(start_min_time_v);
                int endYear = Integer.valueOf(end_year_time_v);
                if (curYear == endYear)
                    end1_v = 0;
                else
                    end1_v = 1;
                end2_v = Integer.valueOf(end_mon_time_v);
                end3_v = Integer.valueOf(end_date_time_v);
                end4_v = Integer.valueOf(end_hour_time_v);
                end5_v = Integer.valueOf(end_min_time_v);
            }
            else {
                // With no schedule given, both ends default to now. Date.getYear counts from 1900
                // and Date.getMonth is zero-based, hence the +1900 and +1. The start minute is
                // rounded down to a multiple of five and the end is five minutes later: at 10:37
                // the start is 35 and the end 40; at 10:57 the start is 55 and the end minute
                // becomes "00" with the hour unchanged.
                year_s = String.valueOf(c.getTime().getYear() + 1900);
                month_s = String.valueOf(c.getTime().getMonth() + 1);
                date_s = String.valueOf(c.getTime().getDate());
                hours_s = String.valueOf(c.getTime().getHours());
                minutes_s = String.valueOf(c.getTime().getMinutes() - c.getTime().getMinutes() % 5);
                end_minutes_s = String.valueOf((c.getTime().getMinutes() - c.getTime().getMinutes() % 5) + 5);
                if (end_minutes_s.equals("60")) {
                    end_minutes_s = "00";
                }
                if (minutes_s.equals("60")) {
                    minutes_s = "00";
                }
                if (curYear == (c.getTime().getYear() + 1900))
                    start1_v = 0;
                else
                    start1_v = 1;
                start2_v = Integer.valueOf(month_s);
                start3_v = Integer.valueOf(date_s);
                start4_v = Integer.valueOf(hours_s);
                start5_v = Integer.valueOf(minutes_s);
                // The default end shares the start's year, month, day and hour; only the minute
                // differs.
                end1_v = start1_v;
                end2_v = start2_v;
                end3_v = start3_v;
                end4_v = start4_v;
                end5_v = Integer.valueOf(end_minutes_s);

                start_year_time.setText(year_s);
                end_year_time.setText(year_s);
                // Pads single digits to two so every text has fixed width. backEvent concatenates
                // these texts into one number, and a missing zero would shift the later fields.
                if (start2_v <= 9) {
                    start_mon_time.setText("0" + month_s);
                } else {
                    start_mon_time.setText(month_s);
                }
                if (start3_v <= 9) {
                    start_date_time.setText("0" + date_s);
                } else {
                    start_date_time.setText(date_s);
                }
                if (start4_v <= 9) {
                    start_hour_time.setText("0" + hours_s);
                } else {
                    start_hour_time.setText(hours_s);
                }
                if (start5_v <= 9) {
                    start_min_time.setText("0" + minutes_s);
                } else {
                    start_min_time.setText(minutes_s);
                }
                if (end2_v <= 9) {
                    end_mon_time.setText("0" + month_s);
                } else {
                    end_mon_time.setText(month_s);
                }
                if (end3_v <= 9) {
                    end_date_time.setText("0" + date_s);
                } else {
                    end_date_time.setText(date_s);
                }
                if (end4_v <= 9) {
                    end_hour_time.setText("0" + hours_s);
                } else {
                    end_hour_time.setText(hours_s);
                }
                if (end5_v <= 9) {
                    end_min_time.setText("0" + end_minutes_s);
                } else {
                    end_min_time.setText(end_minutes_s);
                }
            }
            // Hours 12-23 select PM on the AM/PM wheel.
            if (start4_v >= 12) {
                fixed_time_am_pm_show = 1;
            } else {
                fixed_time_am_pm_show = 0;
            }
            // The wheels first show the start time, which matches isEndTimeSelect starting as
            // false.
            fixed_time_year_show = start1_v;
            fixed_time_mon_show = start2_v;
            fixed_time_date_show = start3_v;
            fixed_time_hour_show = start4_v;
            fixed_time_show = start5_v;

        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
            return v;
        }

        // Cancel runs the same backEvent as the Back key, so it also validates the range and
        // returns it with RESULT_OK.
        Button every_day_cencel = (Button) findViewById(R.id.every_day_cencel);
        every_day_cencel.setSelected(true);
        every_day_cencel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        Button every_day_ok = (Button) findViewById(R.id.every_day_ok);
        // The OK button is hidden; the range is only returned through backEvent.
        every_day_ok.setVisibility(Button.INVISIBLE);

        month = (WheelView) findViewById(R.id.scheduling_mon);
        year = (WheelView) findViewById(R.id.scheduling_year);
        date = (WheelView) findViewById(R.id.scheduling_date);

        // Rebuilds the day wheel whenever the year or month wheel changes, so the day count always
        // fits the chosen month.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, month, date);
            }
        };

        // month
        int curMonth = c.get(Calendar.MONTH);
        String months[] = new String[]{getResources().getString(R.string.schedule_schedule_jan),
                getResources().getString(R.string.schedule_schedule_feb), getResources().getString(R.string.schedule_schedule_mar), getResources().getString(R.string.schedule_schedule_apr),
                getResources().getString(R.string.schedule_schedule_may), getResources().getString(R.string.schedule_schedule_jun), getResources().getString(R.string.schedule_schedule_jul),
                getResources().getString(R.string.schedule_schedule_aug), getResources().getString(R.string.schedule_schedule_sep), getResources().getString(R.string.schedule_schedule_oct),
                getResources().getString(R.string.schedule_schedule_nov), getResources().getString(R.string.schedule_schedule_dec)};

        // The zero-based current month is passed as the index that DateArrayAdapter highlights.
        month.setViewAdapter(new DateArrayAdapter(getActivity(), months, curMonth));
        month.setCurrentItem(fixed_time_mon_show - 1);    // wheel index is zero-based
        month.setCyclic(true);
        month.addChangingListener(listener);
        month.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Writes the chosen month into whichever end is checked, turning the zero-based item
            // into a two-digit month: item 0 gives "01" and item 11 gives "12". Nothing is written
            // if neither radio button is checked.
            public void onScrollingFinished(WheelView wheel) {
                if (true) {
                    fixed_time_mon_v = month.getCurrentItem();
                    if (true == start.isChecked()) {
                        if (9 > fixed_time_mon_v) {
                            start_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                        } else {
                            start_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }
                    } else if (true == end.isChecked()) {
                        if (9 > fixed_time_mon_v) {
                            end_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                        } else {
                            end_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }
                    }
                }
            }
        });

        //year
        year.setViewAdapter(new DateNumericAdapter(getActivity(), curYear, curYear + 1, 0));
        year.setCurrentItem(fixed_time_year_show);
        year.addChangingListener(listener);
        year.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                if (true) {
                    // Item 0 shows the current year and any other item shows the next year, the
                    // same mapping used by updateStartTimeText.
                    fixed_time_year_v = year.getCurrentItem();
                    if (true == start.isChecked()) {
                        if (0 == fixed_time_year_v) {
                            start_year_time.setText(String.valueOf(curYear));
                        } else {
                            start_year_time.setText(String.valueOf(curYear + 1));
                        }
                    } else if (true == end.isChecked()) {
                        if (0 == fixed_time_year_v) {
                            end_year_time.setText(String.valueOf(curYear));
                        } else {
                            end_year_time.setText(String.valueOf(curYear + 1));
                        }
                    }
                }
            }
        });

        // day
        updateDays(year, month, date);
        // The day of month is 1-based and the wheel index is 0-based.
        date.setCurrentItem(fixed_time_date_show - 1);
        date.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                if (true) {
                    // Same pattern as the month wheel: index plus one, padded to two digits,
                    // written to the checked end.
                    fixed_time_date_v = date.getCurrentItem();
                    if (true == start.isChecked()) {
                        if (9 > fixed_time_date_v) {
                            start_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                        } else {
                            start_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    } else if (true == end.isChecked()) {
                        if (9 > fixed_time_date_v) {
                            end_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                        } else {
                            end_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    }
                }
            }
        });

        // min
        every_day_min = (WheelView) findViewById(R.id.every_day_min);
        every_day_min.setCyclic(true);
        every_day_min.setViewAdapter(new CountryAdapter(getActivity()));
        fixed_time_min_v = every_day_min.getCurrentItem();
        every_day_min.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                Log.i("ClementDebug", "onScrollingFinished: every_day_min.getCurrentItem() = " + every_day_min.getCurrentItem());
                fixed_time_min_v = every_day_min.getCurrentItem() * 5;
                if (true == start.isChecked()) {
                    // Only 0 and 5 need padding here, giving "00" and "05".
                    if (9 >= fixed_time_min_v) {
                        start_min_time.setText("0" + String.valueOf(fixed_time_min_v));
                    } else {
                        start_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                } else if (true == end.isChecked()) {
                    if (9 >= fixed_time_min_v) {
                        end_min_time.setText("0" + String.valueOf(fixed_time_min_v));
                    } else {
                        end_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                }
            }

        });
        every_day_min.setCurrentItem(fixed_time_show * 5);

        //  am or pm
        every_day_ampm = (WheelView) findViewById(R.id.every_day_am_pm);
        String _am_pm_Strs[] = new String[]{getResources().getString(R.string.schedule_schedule_am), getResources().getString(R.string.schedule_schedule_pm),};
        ArrayWheelAdapter<String> am_pm = new ArrayWheelAdapter<String>(getActivity(), _am_pm_Strs);

        am_pm.setItemResource(R.layout.zwave_scene_wheel_text_item);
        am_pm.setItemTextResource(R.id.text);
        every_day_ampm.setViewAdapter(am_pm);
        fixed_time_am_pm_v = every_day_ampm.getCurrentItem();
        every_day_ampm.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Rebuilds the 24-hour hour text from both the hour wheel (label = item + 1) and this
            // wheel. PM adds 12, except that 12 PM would give 24 and is shown as 12; in AM, 12 is
            // shown as 00. For example, hour item 2 in PM gives 15 and hour item 11 in AM gives
            // 00. The two separate ifs update each end whose radio button is checked.
            public void onScrollingFinished(WheelView wheel) {
                Log.i("ClementDebug", "onScrollingFinished: every_day_ampm.getCurrentItem() = " + every_day_ampm.getCurrentItem());
                fixed_time_am_pm_v = every_day_ampm.getCurrentItem();
                fixed_time_hour_v = every_day_hour.getCurrentItem() + 1;
                if (1 == fixed_time_am_pm_v) {
                    if (true == start.isChecked()) {
                        start_hour_time.setText(String.valueOf(fixed_time_hour_v + 12));
                        if (start_hour_time.getText().equals("24")) {
                            start_hour_time.setText("12");
                        }
                    }
                    if (true == end.isChecked()) {
                        end_hour_time.setText(String.valueOf(fixed_time_hour_v + 12));
                        if (end_hour_time.getText().equals("24")) {
                            end_hour_time.setText("12");
                        }
                    }
                } else {
                    if (true == start.isChecked()) {
                        if (9 >= fixed_time_hour_v) {
                            start_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                        } else {
                            start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                            if (12 == fixed_time_hour_v) {
                                start_hour_time.setText("00");
                            }
                        }
                    }
                    if (true == end.isChecked()) {
                        if (9 >= fixed_time_hour_v) {
                            end_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                        } else {
                            end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                            if (12 == fixed_time_hour_v) {
                                end_hour_time.setText("00");
                            }
                        }
                    }
                }
            }
        });
        every_day_ampm.setCurrentItem(fixed_time_am_pm_show);

        // hour
        every_day_hour = (WheelView) findViewById(R.id.every_day_hour);
        every_day_hour.setCyclic(true);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
        adapter.setTextSize(18);
        adapter.setItemResource(R.layout.zwave_scene_wheel_text_item);
        adapter.setItemTextResource(R.id.text);
        every_day_hour.setViewAdapter(adapter);
        fixed_time_hour_v = every_day_hour.getCurrentItem() + 1;
        every_day_hour.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Same 12-hour to 24-hour conversion as the AM/PM callback, started here by a change
            // of hour.
            public void onScrollingFinished(WheelView wheel) {
                Log.i("ClementDebug", "onScrollingFinished: every_day_hour.getCurrentItem() = " + every_day_hour.getCurrentItem());
                fixed_time_am_pm_v = every_day_ampm.getCurrentItem();
                fixed_time_hour_v = every_day_hour.getCurrentItem() + 1;
                if (1 == fixed_time_am_pm_v) {
                    if (true == start.isChecked()) {
                        start_hour_time.setText(String.valueOf(fixed_time_hour_v + 12));
                        if (start_hour_time.getText().equals("24")) {
                            start_hour_time.setText("12");
                        }
                    }
                    if (true == end.isChecked()) {
                        end_hour_time.setText(String.valueOf(fixed_time_hour_v + 12));
                        if (end_hour_time.getText().equals("24")) {
                            end_hour_time.setText("12");
                        }
                    }
                } else {
                    if (true == start.isChecked()) {
                        start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                        if (9 >= fixed_time_hour_v) {
                            start_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                        } else {
                            start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                            if (start_hour_time.getText().equals("12")) {
                                start_hour_time.setText("00");
                            }
                        }
                    }
                    if (true == end.isChecked()) {
                        end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                        if (9 >= fixed_time_hour_v) {
                            end_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                        } else {
                            end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                            if (end_hour_time.getText().equals("12")) {
                                end_hour_time.setText("00");
                            }
                        }
                    }
                }
            }
        });
        every_day_hour.setCurrentItem(fixed_time_hour_show - 1);

        // Switching to the start end: the current wheel positions belong to the end, so they are
        // saved into endWheelData first. The shared wheels are then moved to the saved start
        // indices, and the start texts are rewritten from those indices.
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEndTimeSelect.compareAndSet(true, false)) {
                    updateEndWheelData();
                    if (start4_v >= 12) {
                        fixed_time_am_pm_show = 1;
                    } else {
                        fixed_time_am_pm_show = 0;
                    }
                    // These show fields take the values parsed at creation; the wheel positions
                    // themselves come from startWheelData in restoreStartWheelData.
                    fixed_time_year_show = start1_v;
                    fixed_time_mon_show = start2_v;
                    fixed_time_date_show = start3_v;
                    fixed_time_hour_show = start4_v;
                    fixed_time_show = start5_v;

                    restoreStartWheelData();
                    // Rewriting the texts from the saved indices keeps the start texts matching
                    // the restored wheels.
                    updateStartTimeText();
                }
            }
        });

        // Mirror of the start handler: saves the start positions, then loads and shows the end
        // positions.
        end.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEndTimeSelect.compareAndSet(false, true)) {
                    updateStartWheelData();
                    if (end4_v >= 12) {
                        fixed_time_am_pm_show = 1;
                    } else {
                        fixed_time_am_pm_show = 0;
                    }
                    fixed_time_year_show = end1_v;
                    fixed_time_mon_show = end2_v;
                    fixed_time_date_show = end3_v;
                    fixed_time_hour_show = end4_v;
                    fixed_time_show = end5_v;

                    restoreEndWheelData();
                    updateEndTimeText();
                }
            }
        });
        //刷新顯示數值
        initStartAndEndWheelData();

        return v;
    }

    private void backEvent() {
        // Each text has fixed width, so the joined yyyyMMddHHmm number sorts like the time. For
        // example, 08:30 and 09:45 on the same day end in 0830 and 0945, and the start is the
        // smaller number.
        Long startTime = Long.valueOf(start_year_time.getText().toString()
                + start_mon_time.getText().toString()
                + start_date_time.getText().toString()
                + start_hour_time.getText().toString()
                + start_min_time.getText().toString());
        Long endTime = Long.valueOf(end_year_time.getText().toString()
                + end_mon_time.getText().toString()
                + end_date_time.getText().toString()
                + end_hour_time.getText().toString()
                + end_min_time.getText().toString());
        Log.i(_TAG, String.format("start = %d , end = %d ", startTime, endTime));
        // An equal start and end is accepted; only a start strictly later than the end shows the
        // error and keeps the screen open.
        if (startTime > endTime) {
            new MsgDialog(getActivity(),
                    R.string.schedule_schedule_time_error).Show();
            return;
        } else {
            Bundle bundle = new Bundle();
            // The result text has the form Y/M/D H:M-Y/M/D H:M, built from the same ten texts that
            // were just compared.
            String fixedString = start_year_time.getText().toString() + "/"
                    + start_mon_time.getText().toString() + "/"
                    + start_date_time.getText().toString() + " "
                    + start_hour_time.getText().toString() + ":"
                    + start_min_time.getText().toString() + "-"
                    + end_year_time.getText().toString() + "/"
                    + end_mon_time.getText().toString() + "/"
                    + end_date_time.getText().toString() + " "
                    + end_hour_time.getText().toString() + ":"
                    + end_min_time.getText().toString();
            bundle.putString("fixed_time_show", fixedString);
            bundle.putString("fixed_time_show", fixedString);
            bundle.putInt("schedule_method_value", schedule_method_value);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            Log.i("MaTT", "裡面的 fixed schedule_info = " + fixedString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Converts startWheelData indices into the start texts. The hour is (index + 1) % 12, plus 12
     * for PM, so index 11 in AM shows "00" and index 11 in PM shows 12. The minute text is the
     * index times five.
     */
    private void updateStartTimeText() {
        int indexYear = startWheelData.getYear();
        int showYear = indexYear == 0 ? curYear : curYear + 1;
        start_year_time.setText(String.valueOf(showYear));

        int indexMon = startWheelData.getMonth();
        int showMon = indexMon + 1;
        if (showMon <= 9) {
            start_mon_time.setText("0" + showMon);
        } else {
            start_mon_time.setText(String.valueOf(showMon));
        }

        int indexDay = startWheelData.getDay();
        int showDay = indexDay + 1;
        if (showDay <= 9) {
            start_date_time.setText("0" + showDay);
        } else {
            start_date_time.setText(String.valueOf(showDay));
        }

        int indexHour = startWheelData.getHour();
        int showHour = (indexHour + 1) % 12;
        int indexAmPm = startWheelData.getAmPm();
        if (indexAmPm == 1) {
            // In PM 12 is added to the hour. For example, index 2 gives 15.
            showHour += 12;
        }
        if (showHour <= 9) {
            start_hour_time.setText("0" + showHour);
        } else {
            start_hour_time.setText(String.valueOf(showHour));
        }

        int indexMinute = startWheelData.getMin();
        int showMin = indexMinute * 5;
        if (showMin <= 9) {
            start_min_time.setText("0" + showMin);
        } else {
            start_min_time.setText(String.valueOf(showMin));
        }
    }

    /**
     * Mirror of updateStartTimeText for endWheelData and the end texts, with the same hour and
     * minute conversion.
     */
    private void updateEndTimeText() {
        int indexYear = endWheelData.getYear();
        int showYear = indexYear == 0 ? curYear : curYear + 1;
        end_year_time.setText(String.valueOf(showYear));

        int indexMon = endWheelData.getMonth();
        int showMon = indexMon + 1;
        if (showMon <= 9) {
            end_mon_time.setText("0" + showMon);
        } else {
            end_mon_time.setText(String.valueOf(showMon));
        }

        int indexDay = endWheelData.getDay();
        int showDay = indexDay + 1;
        if (showDay <= 9) {
            end_date_time.setText("0" + showDay);
        } else {
            end_date_time.setText(String.valueOf(showDay));
        }

        int indexHour = endWheelData.getHour();
        int showHour = (indexHour + 1) % 12;
        int indexAmPm = endWheelData.getAmPm();
        if (indexAmPm == 1) {
            showHour += 12;
        }
        if (showHour <= 9) {
            end_hour_time.setText("0" + showHour);
        } else {
            end_hour_time.setText(String.valueOf(showHour));
        }

        int indexMinute = endWheelData.getMin();
        int showMin = indexMinute * 5;
        if (showMin <= 9) {
            end_min_time.setText("0" + showMin);
        } else {
            end_min_time.setText(String.valueOf(showMin));
        }
    }

    /**
     * Moves the shared wheels to the saved start indices. The values are stored in the same index
     * forms the wheels use, so they are applied without conversion.
     */
    private void restoreStartWheelData() {
        year.setCurrentItem(startWheelData.getYear());
        month.setCurrentItem(startWheelData.getMonth());
        date.setCurrentItem(startWheelData.getDay());
        every_day_min.setCurrentItem(startWheelData.getMin());
        every_day_ampm.setCurrentItem(startWheelData.getAmPm());
        every_day_hour.setCurrentItem(startWheelData.getHour());
    }

    /**
     * Moves the shared wheels to the saved end indices, the mirror of restoreStartWheelData.
     */
    private void restoreEndWheelData() {
        year.setCurrentItem(endWheelData.getYear());
        month.setCurrentItem(endWheelData.getMonth());
        date.setCurrentItem(endWheelData.getDay());
        every_day_min.setCurrentItem(endWheelData.getMin());
        every_day_ampm.setCurrentItem(endWheelData.getAmPm());
        every_day_hour.setCurrentItem(endWheelData.getHour());
    }

    /**
     * Fills both saved-data holders so the first radio switch has something to restore. The start
     * data is taken from the wheels as positioned in onCreateView.
     */
    private void initStartAndEndWheelData() {
        updateStartWheelData();
        endWheelData.setYear(end1_v);
        endWheelData.setMonth(end2_v - 1);
        endWheelData.setDay(end3_v - 1);
        // Hours from 12 become PM, and hours above 12 have 12 subtracted. For example, 15 gives PM
        // with hour index 2, and 12 gives PM with index 11. Minutes become a five-minute index, so
        // 35 gives 7.
        endWheelData.setAmPm(end4_v >= 12?1:0);
        int end4 = end4_v > 12?end4_v - 12:end4_v;
        endWheelData.setHour(end4 - 1);
        endWheelData.setMin(end5_v / 5);
    }

    /**
     * Snapshots the current wheel indices as the start end's data. It is called before switching
     * to the end and at initialisation.
     */
    private void updateStartWheelData() {
        startWheelData.setYear(year.getCurrentItem());
        startWheelData.setMonth(month.getCurrentItem());
        startWheelData.setDay(date.getCurrentItem());
        startWheelData.setAmPm(every_day_ampm.getCurrentItem());
        startWheelData.setHour(every_day_hour.getCurrentItem());
        startWheelData.setMin(every_day_min.getCurrentItem());
    }

    /**
     * Snapshots the current wheel indices as the end's data before switching back to the start.
     */
    private void updateEndWheelData() {
        endWheelData.setYear(year.getCurrentItem());
        endWheelData.setMonth(month.getCurrentItem());
        endWheelData.setDay(date.getCurrentItem());
        endWheelData.setAmPm(every_day_ampm.getCurrentItem());
        endWheelData.setHour(every_day_hour.getCurrentItem());
        endWheelData.setMin(every_day_min.getCurrentItem());
    }

    /**
     * Sets the day wheel's length to the number of days in the selected month of the current year
     * plus the year index, then keeps the chosen day inside that range.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Log.i("ClementDebug", "updateDays: year = " + year.getCurrentItem());
        Log.i("ClementDebug", "updateDays: month = " + month.getCurrentItem());
        Log.i("ClementDebug", "updateDays: date = " + day.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        // Today's date is kept before the calendar is changed, because it picks the highlighted
        // day item (today - 1).
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is moved to 1 before the month is changed. Otherwise, on the 31st, setting a
        // 30-day month or February would roll the calendar into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
                + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // For example, February in a leap year gives 29 and April gives 30.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays,
                today - 1));
        // Clamps the selection: day 31 chosen, then a switch to April, moves the day to 30.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    // Adapters
    private class CountryAdapter extends AbstractWheelTextAdapter {
        // Minute labels in steps of five
        private String countries[] = new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            // The base constructor gets one layout with no text id, and then the item layout and
            // text id are replaced by zwave_scene_wheel_text_item and R.id.text.
            super(context, R.layout.country_layout, NO_RESOURCE);

            setItemResource(R.layout.zwave_scene_wheel_text_item);
            setItemTextResource(R.id.text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Twelve five-minute labels, from "00" to "55", so minute index times five equals the
            // label.
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return countries[index];
        }
    }

    /**
     * Numeric wheel adapter that highlights one item, the one whose index equals the current value
     * given to the constructor.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {

        int currentItem;
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
            setItemResource(R.layout.zwave_scene_wheel_text_item);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                // The highlighted item is drawn in this opaque ARGB colour.
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index before the base class builds the view, so configureTextView, when
            // reached for this item, can compare it with the highlight index.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Month-name adapter with the same highlighting scheme as DateNumericAdapter; it is given the
     * zero-based current month.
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
            setItemResource(R.layout.zwave_scene_wheel_text_item);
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
            // Recorded before the base class builds the view, for the comparison in
            // configureTextView.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
