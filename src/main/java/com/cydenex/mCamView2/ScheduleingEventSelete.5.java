package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ClearableTransparentEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Screen for editing one schedule entry, the one at index position in
 * OtherSettingsscheduleingData.schedule_list.
 */
public class ScheduleingEventSelete extends SVFragment
{
	String final_time_string;
	TextView start_year_time,start_mon_time,start_date_time, start_hour_time,start_min_time;
	TextView end_year_time,end_mon_time,end_date_time, end_hour_time,end_min_time;
	int position,schedule_method_value = 0;
	CheckBox sun, mon,tue, wen,thu, fri,sat,schedule_nd_continue_cb,schedule_nd_md_cb,schedule_nd_pir_cb,schedule_nd_temp_cb,schedule_nd_sound_cb, schedule_sd_continue_cb,schedule_sd_di_cb,schedule_sd_md_cb
	,schedule_sd_pir_cb,schedule_sd_temp_cb,schedule_sd_sound_cb,schedule_do_montion_cb,schedule_do_di_cb,schedule_email_mon_cb,schedule_email_pir_cb,schedule_email_temp_cb,schedule_email_di_cb,schedule_email_sound_cb, schedule_speaker_pir_cb,schedule_speaker_temp_cb,schedule_speaker_mon_cb, white_light_pir_cb,white_light_montion_cb,white_light_sound_cb;
	OtherSettingsscheduleingData ossd;
	ClearableTransparentEditText emailET1, emailET2, emailET3;
	CameraData cd;
	String[] Admin_data = new String[2];
	String email1_value,email2_value,email3_value;
	int weekday_flag_state_value;
	RelativeLayout white_light_title_layout,white_light_layout;
	Button update_bt;
	long startTime_original, endTime_original;
	boolean white_light_layout_gray,isFirstAdd;
	char ss;
	private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Wheel adapter that draws the item whose index equals currentValue in blue.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;
	
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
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
			// currentItem must be set before super.getItem so that configureTextView, reached
			// through it, sees the index being drawn.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
	protected void showErrorMsg(int titleResourceID, int msgResourceIDD)
	{
		new MsgDialog(getActivity(), titleResourceID, msgResourceIDD, false,R.string.ok, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
					
			}
		}).Show();  
	}

	/**
	 * Builds the action bitmask from the checkboxes and overwrites the stored action; unchecked
	 * boxes clear their bits.
	 */
	public void get_action_value()
	{
		int action_temp=0;
		if(schedule_nd_continue_cb.isChecked() == true)
			action_temp = 0x01;
		if(schedule_nd_md_cb.isChecked() == true)
			action_temp = action_temp | 0x02;
		if(schedule_nd_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x800;
		if(schedule_nd_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x1000;
		if(schedule_nd_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x2000000;
		if(schedule_sd_continue_cb.isChecked() == true)
			action_temp = action_temp | 0x08;
		if(schedule_sd_di_cb.isChecked() == true)
			action_temp = action_temp | 0x20;
		if(schedule_sd_md_cb.isChecked() == true)
			action_temp = action_temp | 0x10;
		if(schedule_email_mon_cb.isChecked() == true)
			action_temp = action_temp | 0x40;
		if(schedule_email_di_cb.isChecked() == true)
			action_temp = action_temp | 0x80;
		if(schedule_do_montion_cb.isChecked() == true)
			action_temp = action_temp | 0x100;
		if(schedule_do_di_cb.isChecked() == true)
			action_temp = action_temp | 0x200;
		if(schedule_sd_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x2000;
		if(schedule_sd_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x4000;
		if(schedule_sd_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x1000000;	
		if(schedule_email_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x8000;
		if(schedule_email_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x10000;
		if(white_light_montion_cb.isChecked() == true)
			action_temp = action_temp | 0x20000;
		if(white_light_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x40000;	
		if(white_light_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x4000000;	
		if(schedule_speaker_mon_cb.isChecked() == true)
			action_temp = action_temp | 0x100000;
		if(schedule_speaker_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x400000;
		if(schedule_speaker_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x800000;
		// 0x80000000 is the int sign bit, so action is negative whenever this box is checked.
		if(schedule_email_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x80000000;
		Log.i("ScheduleingEventSelete", "action = " + action_temp);
		OtherSettingsscheduleingData.schedule_list.get(position).action = action_temp;
	}

	/**
	 * One bit per day, Sunday 1 up to Saturday 64; Monday plus Wednesday gives 2 + 8 = 10. A null
	 * checkbox adds nothing, so 0 means no day.
	 */
	public int get_week_flag_value()
	{
		weekday_flag_state_value = 0;
		if(sun != null)
		{
			if(sun.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 1;
		}
		if(mon != null)
		{
			if(mon.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 2;
		}
		if(tue != null)
		{
			if(tue.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 4;
		}
		if(wen != null)
		{
			if(wen.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 8;
		}
		if(thu != null)
		{
			if(thu.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 16;
		}
		if(fri != null)
		{
			if(fri.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 32;
		}
		if(sat != null)
		{
			if(sat.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 64;
		}
		OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = weekday_flag_state_value;
		return weekday_flag_state_value;
	}
			

	
	/**
	 * When the update button is visible there are unsaved edits, so ask before leaving; otherwise
	 * drop a newly added entry and close.
	 */
	@Override
	public void onBackPressed() 
	{
		if(update_bt != null && update_bt.getVisibility()==View.VISIBLE)
		{
			new AlertCustomDialog(getActivity())
				.setMessage(R.string.do_you_want_save)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
				
					@Override
					public void onClick(DialogInterface dialog, int which){
						if(1 == cd.support_schedule_v2)
						{
							// A failed name send on v2 cameras aborts the save and re-enables the
							// button.
							if(false == send_schedule_name())
							{
								update_bt.setClickable(true);
								return;
							}
						}
						if(start_hour_time != null)
						{
							long start_time=0,end_time=0;
							switch(schedule_method_value)
							{
								// Daily and weekly times are hour * 100 + minute, e.g. 08:30 gives
								// 830, so start and end compare as numbers. Integer.valueOf throws
								// on text that is not a number.
								case 1: //daliy
								{
									start_time =    	Integer.valueOf((String) start_hour_time.getText())*100 + 	Integer.valueOf((String) start_min_time.getText());
									end_time = 	Integer.valueOf((String) end_hour_time.getText())*100 + 	Integer.valueOf((String) end_min_time.getText());
									final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
								case 2: //weekly
								{
									start_time = Integer.valueOf((String) start_hour_time.getText())*100 + 	Integer.valueOf((String) start_min_time.getText());
									end_time =  	Integer.valueOf((String) end_hour_time.getText())*100 + 	Integer.valueOf((String) end_min_time.getText());
									final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									if(sun != null)
										weekday_flag_state_value = get_week_flag_value();
									break;
								}
								case 4: //custom
								{
								    // Custom times join the year, month, day, hour and minute
								    // texts into one long. The start and end compare correctly
								    // only when each field text has the same width in both.
								    start_time =  Long.valueOf(start_year_time.getText().toString()+start_mon_time.getText().toString()+start_date_time.getText().toString()+start_hour_time.getText().toString()+start_min_time.getText().toString());
								    end_time =      Long.valueOf(end_year_time.getText().toString()+end_mon_time.getText().toString()+end_date_time.getText().toString()+end_hour_time.getText().toString()+end_min_time.getText().toString());
								    final_time_string = start_year_time.getText().toString()+"/"+start_mon_time.getText().toString()+"/"+start_date_time.getText().toString()+" "+start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-";
									final_time_string = final_time_string+end_year_time.getText().toString()+"/"+end_mon_time.getText().toString()+"/"+end_date_time.getText().toString()+" "+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
							// Always has no range, so both times are 0 and the order check below
							// passes.
							case 8: //always
								{
									final_time_string = "00:00-24:00";
									start_time = end_time = 0;
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
							}
							Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_time,end_time));
							// Equal times are accepted; only a start after the end is rejected. A
							// method value that matches no case leaves both at 0.
							if( start_time > end_time )
							{
								update_bt.setClickable(true);

								MsgDialog showDialog = new MsgDialog(getActivity(), R.string.schedule_schedule_time_error);
								try
							    {
									showDialog.Show();
								}
								catch(WindowManager.BadTokenException e)
								{
									Log.i("ScheduleingEventSelete", "BadTokenException" + e);
								}
								return;
							}
						}
						// Action and epoch times are written into the entry before the upload task
						// reads it.
						get_action_value();
						date_convert_epoch_time();

						OtherSettingsscheduleingData.schedule_list.get(position).method = schedule_method_value;
				
						if(emailET1 != null)
						{
							email1_value = emailET1.getText().toString();
							ossd.email1 = email1_value;
						}
				
						if(emailET2 != null)
						{
							email2_value = emailET2.getText().toString();
							ossd.email2 = email2_value;
						}
				
						if(emailET3 != null)
						{	
							email3_value = emailET3.getText().toString();	
							ossd.email3 = email3_value;
						}

						ScheduleingListPage.is_do_not_inpust_admin = true;
						if(1 == cd.support_schedule_v2)
							new SetScheduleEventForV2Task().execute(new String[] { cd.camId });
						else
							new SetOtherSettingsScheduleSchedulingTask().execute(new String[] { cd.camId });
				}})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which){
						// Declining keeps nothing: a schedule added on this visit is removed from
						// the list before closing.
						if(ScheduleingListPage.isAddSchedule ==true || isFirstAdd == true)
						{
							OtherSettingsscheduleingData.schedule_list.remove(position);
						}
						finish();
					}})
				.setCancelable(false)
				.create()
				.show();
		}
		else
		{
			if(ScheduleingListPage.isAddSchedule ==true || isFirstAdd == true)
			{
				OtherSettingsscheduleingData.schedule_list.remove(position);
			}
			finish();
			super.onBackPressed();
		}
	}			
	
	/**
	 * The year wheel index is an offset from the current year, and the month index is the 0-based
	 * Calendar month. The day wheel is rebuilt with 1 to maxDays entries, and the selected day is
	 * clamped, so day 31 becomes 30 in a 30-day month.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
    	Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
		
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        DateNumericAdapter dayAdapter = new DateNumericAdapter(getActivity(), 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
    	day.setViewAdapter(dayAdapter);
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay-1, true);
    }

	/**
	 * Falls back to the time loaded at start when the value does not fit an int. A 12-digit custom
	 * time is larger than 2147483647.
	 */
	public int safeLongToInt(long ltime, boolean start_time)
	{
		if (ltime < Integer.MIN_VALUE || ltime > Integer.MAX_VALUE) 
		{
			if(start_time == true)
				ltime = startTime_original;
			else
				ltime = endTime_original;
		}
		return (int) ltime;
	}

	/**
	 * The UDP query blocks for up to 10 s, so it runs on the single IO thread. The result is
	 * posted to the main looper because the handler touches views.
	 */
	private void getWhiteLightSettings() {
		ioExecutor.submit(() -> {
			final int result = getWhiteLightStatus(
					cd.camId,
					Admin_data[0],
					Admin_data[1]
			);

			mainHandler.post(() -> onWhiteLightStatusFinish(result));
		});
	}

	private void onWhiteLightStatusFinish(int result) {
		// Only status 4 keeps the white light section usable. Any other value, including -1 from a
		// failed or timed-out query, greys it out and hides it.
		if (result != 4) {
			white_light_title_layout.setEnabled(false);
			white_light_title_layout.setBackgroundColor(Color.GRAY);
			white_light_layout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.white_light_tx))
					.setText(R.string.WhiteLightScheduleNotEnable);
			white_light_layout_gray = true;
		}
	}

	private int getWhiteLightStatus(String device, String user, String pass) {
		int status = -1;
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(10000);

			byte[] packetData = CameraRequestDataFactory.getCameraWhiteLighStatus(
					device,
					user,
					pass
			);
			DatagramPacket packet = new DatagramPacket(packetData, packetData.length,
					InetAddress.getByName("127.0.0.1"),
					6037
			);
			socket.send(packet);

			byte[] buffer = new byte[1024];
			DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
			socket.receive(receivePacket);

			CameraFailReasonParseData parsed = new CameraFailReasonParseData(buffer);
			if (parsed.failReason == 0) { // 0: operation success
				for (TLV tlv : parsed.GSScMessage.getTlvs()) {
					// Only the first TLV of type 249 is read. Inside it, the last sub-TLV of type
					// 357 wins.
					if (tlv.getType() == 249) {
						for (TLV sub : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
							// ByteBuffer reads big-endian by default and needs at least 4 bytes,
							// or the catch leaves status at -1.
							if (sub.getType() == 357)
								status = ByteBuffer.wrap(sub.getBuffer()).getInt();
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("WhiteLightTest", "getWhiteLightStatus status: " + status);
		return status;
	}

	/**
	 * Showing the update button is what makes onBackPressed ask whether to save.
	 */
	@Override
	public void onShowUpdate(boolean onOff)
	{
		update_bt.setVisibility(View.VISIBLE);
		super.onShowUpdate(onOff);
	}
}
