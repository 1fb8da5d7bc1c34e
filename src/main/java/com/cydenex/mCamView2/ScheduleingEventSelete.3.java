package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.OtherSettingsscheduleingData;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import kankan.wheel.widget.WheelView;

public class ScheduleingEventSelete extends SVFragment {

	ClearableEditText			schedule_name_et;

	RelativeLayout				time_layout;
	RelativeLayout				do_layout;
	RelativeLayout				sd_card_layout;
	RelativeLayout				white_light_layout;
	RelativeLayout				email_layout;
	RelativeLayout				speaker_layout;
	RelativeLayout				nas_layout;

	CheckBox                    sun;
	CheckBox                    mon;
	CheckBox                    tue;
	CheckBox                    wen;
	CheckBox                    thu;
	CheckBox                    fri;
	CheckBox                    sat;

	int							schedule_method_value		= 0;

	Calendar					calendar;
	TextView					start_mon_time;
	TextView					end_mon_time;
	TextView					start_date_time;
	TextView					end_date_time;
	TextView					start_year_time;
	TextView					end_year_time;
	TextView					start_hour_time;
	TextView					end_hour_time;
	TextView					start_min_time;
	TextView					end_min_time;
	String						year_s						= "";
	String						month_s						= "";
	String						date_s						= "";
	String						hours_s						= "";
	String						minutes_s					= "";
	String						end_min_time_v;

	WheelView					date						= null;
	View						time_period_view;

	List<View>					viewList;

	ViewPagerListen				mViewPager;

	String						final_time_string;

	int							position;

	int							weekday_flag_state_value;

	long						start_epoch;
	long						end_epoch;
	char						ss;

	boolean						parentCanScroll				= false;
	boolean						isOver24					= false;

	/**
	 * Values up to 9 get a leading zero: 7 becomes "07".
	 */
	private String convertDateToString(int value) {
		String string = (9 >= value ? "0" : "") + value;
		return string;
	}

	public void date_convert_epoch_time() {

		// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
		year_s = String.valueOf(calendar.getTime().getYear() + 1900);
		month_s = String.valueOf(calendar.getTime().getMonth() + 1);
		date_s = String.valueOf(calendar.getTime().getDate());
		hours_s = String.valueOf(calendar.getTime().getHours());
		// Minutes round down to a multiple of 5, and the default end is 5 minutes later: 14:37
		// gives "35" and "40". The values are not zero-padded.
		minutes_s = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5));
		end_min_time_v = String.valueOf((calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5)) + 5);

		String[] schedule_time = null;
		String start_time = "";
		String end_time = "";

		switch (schedule_method_value) {
		case 1:
		case 2:
			// A null string gets the 5-minute slot from the current time; otherwise the pickers
			// are read if they exist.
			if (final_time_string == null) {
				final_time_string = hours_s + ":" + minutes_s + "-" + hours_s + ":" + end_min_time_v;
			} else {
				if (start_hour_time != null) {
					final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-"
							+ end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
				}

			}

			schedule_time = final_time_string.split("-");
			// An end of "24:..." cannot be kept as a same-day time, so it becomes 23:59:59, and
			// isOver24 makes the parse below use the pattern with seconds.
			if (schedule_time[1].startsWith("24:")) {
				isOver24 = true;
				schedule_time[1] = "23:59:59";
			} else {
				isOver24 = false;
			}

			if (6 > schedule_time.length) {
				// Prefix the current date so the time can be parsed with the full pattern.
				start_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[0];
				end_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[1];

			} else {

				start_time = schedule_time[0];
				end_time = schedule_time[1];
			}
			break;

		case 4:
			if (final_time_string == null) {
				final_time_string = year_s + "/" + month_s + "/" + date_s + " " + hours_s + ":" + minutes_s + "-" + year_s + "/"
						+ month_s + "/" + date_s + " " + hours_s + ":" + end_min_time_v;
			} else {
				if (start_hour_time != null) {
					// An end hour of "24" means end of day and is written as 23:59:59 with
					// isOver24 set.
					if (end_hour_time.getText().toString().equals("24")) {
						isOver24 = true;
						final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/"
								+ start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":"
								+ start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/"
								+ end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + "23:59:59";
					} else {
						isOver24 = false;
						final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/"
								+ start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":"
								+ start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/"
								+ end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " "
								+ end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
					}
				}
			}
			// Times without a date get the current date; the stored string is left unchanged.
			String custom_time_string = final_time_string;
			// A string shorter than 15 characters holds only times; "08:00-17:30" is 11
			// characters.
			if (15 > custom_time_string.length()) {
				String[] time = custom_time_string.split("-");
				String start = time[0];
				String end = time[1];
				custom_time_string = year_s.toString() + "/" + month_s.toString() + "/" + date_s.toString() + " " + start + "-"
						+ year_s.toString() + "/" + month_s.toString() + "/" + date_s.toString() + " " + end;
			}
			schedule_time = custom_time_string.split("-");
			start_time = schedule_time[0];
			end_time = schedule_time[1];

			break;
		case 8:
			// Method 8 always covers the whole current day and overwrites any stored string.
			final_time_string = "00:00-24:00";
			schedule_time = final_time_string.split("-");
			start_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[0];
			end_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[1];
			break;
		}
		// The "kk" pattern reads hours 1-24, and parsing in UTC stores the entered wall-clock
		// values unshifted; epoch_convert_date_time formats in GMT/UTC so the same digits come
		// back.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// parse string to date format
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse(start_time);

			// Only the end time can carry seconds; the start always uses the minute pattern.
			if (isOver24) {
				SimpleDateFormat sdf24 = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
				sdf24.setTimeZone(TimeZone.getTimeZone("UTC"));
				endDate = sdf24.parse(end_time);
			} else {
				endDate = sdf.parse(end_time);
			}

			start_epoch = startDate.getTime();
			end_epoch = endDate.getTime();
			TimeUnit.MILLISECONDS.toMicros(start_epoch);
			TimeUnit.MILLISECONDS.toMicros(end_epoch);

			// The schedule entry holds seconds, so the milliseconds are divided by 1000.
			OtherSettingsscheduleingData.schedule_list.get(position).startTime = start_epoch / 1000L;
			OtherSettingsscheduleingData.schedule_list.get(position).endTime = end_epoch / 1000L;

			// ********Debugging message************//
			Log.i("ScheduleingEventSelete", "ss time == " + start_epoch);
			Log.i("ScheduleingEventSelete", "ee time == " + end_epoch);
		} catch (NullPointerException e) {
			Log.i("ScheduleingEventSelete", "NullPointerException" + e);
		} catch (ParseException e) {
			Log.i("ScheduleingEventSelete", "ParseException" + e);
		}

	}

	public String epoch_convert_date_time(int position) {
		// Stored seconds are turned back into milliseconds for Date.
		long start_epoch = OtherSettingsscheduleingData.schedule_list.get(position).startTime * 1000L;
		long end_epoch = OtherSettingsscheduleingData.schedule_list.get(position).endTime * 1000L;
		int schedule_method_value = OtherSettingsscheduleingData.schedule_list.get(position).method;
		String start = null;
		String end = null;
		DateFormat dateFormat = null;

		// Method 4 shows dates with times, methods 1 and 2 show times only, and method 8 shows
		// full dates.
		if (schedule_method_value == 4) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 1) {
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 2) {
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 8) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			// A zero epoch counts as unset, so the range shown is now to now plus 5 minutes in the
			// device's default zone.
			if (end_epoch == 0 || start_epoch == 0) {
				end = dateFormat.format(System.currentTimeMillis() + (1000 * 60 * 5));
				start = dateFormat.format(System.currentTimeMillis());
			} else {
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				end = dateFormat.format(new Date(end_epoch));
				start = dateFormat.format(new Date(start_epoch));
			}
		}

		return start + " - " + end;

	}

	public void selectFrag(View view) {
		// refreshUI runs before any toggle so open picker values are saved first.
		parentCanScroll = true;
		refreshUI();
		if (view == findViewById(R.id.time_period_title_layout)) {
			if (View.GONE == time_layout.getVisibility()) {
				time_layout.setVisibility(View.VISIBLE);
			} else {
				time_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.time_period_settings_title_layout)) {
			// Method 8 has no editor page, so its settings header does nothing.
			if (8 != schedule_method_value) {

				// Pager pages map to methods as page 0 for 1, page 1 for 2 and page 2 for 4;
				// doNotifyViewPager uses the same mapping.
				switch (schedule_method_value) {
				case 2:
					mViewPager.setCurrentItem(1);
					time_period_view = viewList.get(1);

					break;
				case 1:
					mViewPager.setCurrentItem(0);
					time_period_view = viewList.get(0);

					break;
				case 4:
					mViewPager.setCurrentItem(2);
					time_period_view = viewList.get(2);

					break;
				}

				// The pager takes the scroll while the time editor is open.
				parentCanScroll = false;

				selete_time_view();

				if (View.GONE == mViewPager.getVisibility()) {
					mViewPager.setVisibility(View.VISIBLE);
				} else {
					mViewPager.setVisibility(View.GONE);
				}
			}
		} else if (view == findViewById(R.id.email_alarm_title_layout)) {

			if (View.GONE == email_layout.getVisibility()) {
				email_layout.setVisibility(View.VISIBLE);
			} else {
				email_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.speaker_title_layout)) {

			if (View.GONE == speaker_layout.getVisibility()) {
				speaker_layout.setVisibility(View.VISIBLE);
			} else {
				speaker_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.nas_cloud_title_layout)) {

			if (View.GONE == nas_layout.getVisibility()) {
				nas_layout.setVisibility(View.VISIBLE);
			} else {
				nas_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.do_alarm_title_layout)) {

			if (View.GONE == do_layout.getVisibility()) {
				do_layout.setVisibility(View.VISIBLE);
			} else {
				do_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.sdcard_record_title_layout)) {

			if (View.GONE == sd_card_layout.getVisibility()) {
				sd_card_layout.setVisibility(View.VISIBLE);
			} else {
				sd_card_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.white_light_title_layout)) {

			if (View.GONE == white_light_layout.getVisibility()) {
				white_light_layout.setVisibility(View.VISIBLE);
			} else {
				white_light_layout.setVisibility(View.GONE);
			}
		}

	}

	private void initCheckbox(View v) {
		// The id suffixes run 1 for Monday to 7 for Sunday, which differs from the bit order used
		// below.
		sun = (CheckBox) v.findViewById(R.id.scheduling_7);// SUN
		mon = (CheckBox) v.findViewById(R.id.scheduling_1);// MON
		tue = (CheckBox) v.findViewById(R.id.scheduling_2);// TUE
		wen = (CheckBox) v.findViewById(R.id.scheduling_3);// WEN
		thu = (CheckBox) v.findViewById(R.id.scheduling_4);// THU
		fri = (CheckBox) v.findViewById(R.id.scheduling_5);// FRI
		sat = (CheckBox) v.findViewById(R.id.scheduling_6);// SAT
		sun.setOnTouchListener(touchListener);
		mon.setOnTouchListener(touchListener);
		tue.setOnTouchListener(touchListener);
		wen.setOnTouchListener(touchListener);
		thu.setOnTouchListener(touchListener);
		fri.setOnTouchListener(touchListener);
		sat.setOnTouchListener(touchListener);

		int value = OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag;
		// The loaded flags are kept so later checkbox changes start from the stored value.
		weekday_flag_state_value = value ;
		// weekday_flag holds one bit per day, from Sunday in bit 0 to Saturday in bit 6; 0x3E
		// checks Monday to Friday.
		if (0 < ((value) & 0X0001)) {// sun
			sun.setChecked(true);
		}else{
			sun.setChecked(false);
		}
		if (0 < ((value) & 0X0002)) {// mon
			mon.setChecked(true);
		}else{
			mon.setChecked(false);
		}

		if (0 < ((value) & 0X0004)) {// tue
			tue.setChecked(true);
		}else{
			tue.setChecked(false);
		}
		if (0 < ((value) & 0X0008)) {// wed
			wen.setChecked(true);
		}else{
			wen.setChecked(false);
		}

		if (0 < ((value) & 0X0010)) {// thu
			thu.setChecked(true);
		}else{
			thu.setChecked(false);
		}
		if (0 < ((value) & 0X0020)) {// fri
			fri.setChecked(true);
		}else{
			fri.setChecked(false);
		}
		if (0 < ((value) & 0X0040)) {// sat
			sat.setChecked(true);
		}else{
			sat.setChecked(false);
		}

	}

	public void refreshUI() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(schedule_name_et.getWindowToken(), 0);
		// The epochs are recomputed only while the time editor is open, so the entered times are
		// saved before another section toggles.
		if (mViewPager.getVisibility() == View.VISIBLE) {
			date_convert_epoch_time();
		}
	}

	/**
	 * This opens the editor page for the current method; method 8 leaves the pager as it is.
	 */
	public void doNotifyViewPager() {
		switch (schedule_method_value) {
		case 4:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(2);
			time_period_view = viewList.get(2);
			break;
		case 1:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(0);
			time_period_view = viewList.get(0);
			break;
		case 2:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
			time_period_view = viewList.get(1);
			break;
		}

		parentCanScroll = false;
		selete_time_view();

	}

}
