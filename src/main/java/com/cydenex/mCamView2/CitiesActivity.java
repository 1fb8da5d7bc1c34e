/*
 * Lets the user pick a time zone from a wheel of GMT offsets and, where the chosen entry allows
 * it, turn on daylight saving time with start and end rules, then sends the choice to a camera
 * over UDP. onCreate reads the camera and current date-time settings from the intent extras,
 * positions the wheel, and shows or hides the daylight controls from a flag table that has one
 * entry per wheel position. The rule pages return month, week and weekday values through
 * onActivityResult into fields. Pressing update copies the wheel position and checkbox into
 * set_time_zone and osadtd_return.daylight and asks for confirmation. It then runs an AsyncTask
 * that builds one request packet, waits for one reply and parses it, closing the activity with
 * RESULT_OK on success or showing an error dialog.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.apache.http.util.EncodingUtils;

public class CitiesActivity extends Activity { 
	private static final String _TAG = "OtherSettingsCities";
	OtherSettingsAdminDateTimeData osadtd;
	/**
	 * Set in onCreate to the same object as osadtd, so the daylight flag written through it is
	 * also what the rule pages receive in their bundles and what the task sends.
	 */
	OtherSettingsAdminDateTimeData osadtd_return;	
	/**
	 * Filled by the task from the admin account and password extras just before they are encoded.
	 */
	String [] Admin_data = new String[2];
	Bundle bundle;
	CameraData cd;
	/**
	 * Rule parts come from the camera's rule, or from a rule page result. They are 0 when the
	 * camera has no rule, and -1 when a page returned without that extra. The task keeps only the
	 * low byte of each.
	 */
	int dstStartWDay_value = 0, dstStartWeek_value = 0, dstStartMon_value = 0;
	int dstEndWDay_value = 0, dstEndWeek_value = 0, dstEndMon_value = 0;
	/**
	 * 1-based index of the chosen wheel entry and the value sent under tag 0x70. It is taken from
	 * the wheel again at each scroll end and on update.
	 */
	int set_time_zone;
	String dst_rung_value;
	ZwaveShareData shareData = ZwaveShareData.instance();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = this.getIntent().getExtras();
		setContentView(R.layout.cities_layout);
		Typeface mFont = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup parent = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(parent, AppUtils.getTypefaceByCustom(getAssets()));
		// The handler is set for the whole process, not just this activity, so it replaces any
		// earlier default handler.
		if(!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
	
		final TextView dayrun = (TextView)findViewById(R.id.datatest);

		final WheelView city = (WheelView) findViewById(R.id.country);

		final CheckBox daylight_cb = (CheckBox)findViewById(R.id.daylight_cb);
		
		final RelativeLayout star= (RelativeLayout)findViewById(R.id.starlayout);
		final RelativeLayout end= (RelativeLayout)findViewById(R.id.endlayout);
		final TextView end_time= (TextView)findViewById(R.id.end_time);
		final TextView start_time= (TextView)findViewById(R.id.start_time);
		
		cd = (CameraData) bundle.getSerializable("CameraData");
		
		Button back_btn = (Button)findViewById(R.id.other_settings_back);
		back_btn.setSelected(true);	
		
		back_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();				
			}			
		});		
		
		new AlertDialogiOSLike(this);
		
		Button update_btn = (Button)findViewById(R.id.admin_cities_update);
		update_btn.setSelected(true);
		update_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Both branches store the wheel position plus one; only the daylight flag differs.
				// Reading the checkbox here matters because scrolling to an entry without daylight
				// saving unchecks the box with setChecked. That call does not fire the click
				// listener, so the flag could otherwise still be 1.
				if( cd != null){
					if(daylight_cb.isChecked()== true){
						osadtd_return.daylight = 1;
						set_time_zone = city.getCurrentItem() + 1;				
					}
					else{
						set_time_zone = city.getCurrentItem() + 1;
						osadtd_return.daylight = 0;
					}
					// Nothing is sent until the user confirms; cancel only closes the dialog and
					// leaves the choices on screen.
					new AlertCustomDialog(CitiesActivity.this)
					.setMessage(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange)
					.setPositiveButton(R.string.ok , new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new SetOtherSettingsadminTimeinfoTask().execute(cd.camId);
						}}
					).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})					
					.create()
					.show();
				}
				else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}			
		});		
		
		// Rule rows start hidden; the code further down shows them only when the initial entry
		// allows daylight saving and the stored flag is on.
		end.setVisibility(View.GONE);
		star.setVisibility(View.GONE);
		start_time.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(); 
				intent.setClass(CitiesActivity.this, StartTime2Activity.class);						
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putSerializable("", osadtd);
				intent.putExtras(bundle);
				// The request code is a string resource id, used only as a distinct int that
				// onActivityResult matches to tell which rule came back.
				startActivityForResult(intent, R.string.admin_date_startime);	
			}
		});
				
		end_time.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						Intent intent = new Intent(); 
						intent.setClass(CitiesActivity.this, EndTime2Activity.class);						
						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						bundle.putSerializable("", osadtd);
						intent.putExtras(bundle);
						startActivityForResult(intent, R.string.admin_date_endtime);		
					}
		});
		
		// Keeps the flag in step with the box and shows the start and end rows only while it is
		// checked.
		daylight_cb.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(daylight_cb.isChecked()== true){
					osadtd_return.daylight = 1;						
					end.setVisibility(View.VISIBLE);
					star.setVisibility(View.VISIBLE);					
				}
				else{
					osadtd_return.daylight = 0;
					end.setVisibility(View.GONE);
					star.setVisibility(View.GONE);
				}				
			}			
		});	

		
		city.setVisibleItems(5);
		city.setViewAdapter(new CountryAdapter(this));
		
		// while scrolling, check daylight saving time for all of the city 
		final char[] daylight = {0,0,0,1,1,0,1,1,1,0,1,0,0,1,0,1,0,1,0,1,0,1,0,1,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,1,0,0,1,0};	
		
		// Add changing listener
		city.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			// The daylight table holds one flag per wheel entry, 51 of each, indexed by wheel
			// position. Both arrays must keep the same length and order, or the lookup picks the
			// wrong flag or runs out of range. Example: stopping on position 3 reads flag 1 and
			// shows the checkbox, while position 2 reads 0 and hides it.
			public void onScrollingFinished(WheelView wheel) {
				set_time_zone = city.getCurrentItem() + 1;
				
				int pos = city.getCurrentItem();
				// Flag 1 only shows the checkbox; the rule rows stay as they were until the box is
				// clicked.
				switch(daylight[pos]) {
					// no daylight saving time
					case 0:
						dayrun.setEnabled(false);	
						end.setVisibility(View.GONE);
						star.setVisibility(View.GONE);
						daylight_cb.setVisibility(View.GONE);
						// reset daylight saving time to false
						daylight_cb.setChecked(false);
						break;

					case 1:
						dayrun.setEnabled(true);
						daylight_cb.setVisibility(View.VISIBLE);	
						break;
				} 	
			}
		});	
		
		if(bundle != null){
			osadtd = (OtherSettingsAdminDateTimeData) bundle.getSerializable("osadtd");
			// Both names now refer to one object, not a copy.
			osadtd_return = osadtd;
			// The rule fields start as the camera's rule (dst_rung, e.g. "M3.5.0,M10.5.0": start,
			// then end), so a save that opens neither rule page keeps it.
			int[] dstStart = osadtd.dstRule(0), dstEnd = osadtd.dstRule(1);
			if (dstStart != null) {
				dstStartMon_value = dstStart[0];
				dstStartWeek_value = dstStart[1];
				dstStartWDay_value = dstStart[2];
			}
			if (dstEnd != null) {
				dstEndMon_value = dstEnd[0];
				dstEndWeek_value = dstEnd[1];
				dstEndWDay_value = dstEnd[2];
			}
			// time_zone is 1-based like set_time_zone, so a stored 5 selects wheel position 4 and
			// an unchanged save sends 5 back.
			city.setCurrentItem(osadtd.time_zone - 1);
									
			int pos = city.getCurrentItem();
			// Same flag lookup as the scroll listener, but flag 1 also restores the stored
			// daylight state: rows shown and box checked when the stored flag is non-zero.
			switch(daylight[pos]) {
				// no daylight saving time
				case 0:
					dayrun.setEnabled(false);
					end.setVisibility(View.GONE);
					star.setVisibility(View.GONE);
					daylight_cb.setVisibility(View.GONE);
					// reset daylight saving time to false
					daylight_cb.setChecked(false);
					break;

				case 1:
					// if we already setting daylight saving time and time zone from intent
					if(osadtd_return.daylight == 0){
						end.setVisibility(View.GONE);
						star.setVisibility(View.GONE);
						dayrun.setEnabled(true);
						daylight_cb.setVisibility(View.VISIBLE);						
					}
					else{
						dayrun.setEnabled(true);
						end.setVisibility(View.VISIBLE);	
						star.setVisibility(View.VISIBLE);
						daylight_cb.setChecked(true);
					}					
					break;
			} 									
		}
		else {
			Log.e(_TAG, "Error - bundle is NULL");
			// Without extras there is nothing to edit, so the activity closes at once.
			finish();
		}
	}

	/**
	 * Adapter for countries
	 */
	
	private class CountryAdapter extends AbstractWheelTextAdapter {

		/**
		 * Shown in wheel order. Position p is sent as p + 1 and looks up daylight[p] in onCreate,
		 * so entries must not be added, removed or reordered without changing both arrays.
		 */
		private String countries[] = new String[] {
				"(GMT-12:00) Kwajalein", "(GMT-11:00) Midway Island, Samoa", "",
				"(GMT-09:00) Alaska", "(GMT-08:00) Pacific Time (USA & Canada)", "(GMT-07:00) Arizona", 
				"(GMT-07:00) Mountain Time (USA & Canada)", "(GMT-06:00) Mexico", "(GMT-06:00) Central Time (USA & Canada)",
				"(GMT-05:00) Indiana East, Colombia, Panama", "(GMT-05:00) Eastern Time (USA & Canada)", "(GMT-04:30) Caracas",
				"(GMT-04:00) Bolivia, Venezuela",  "(GMT-04:00) Atlantic Time (Canada), Brazil West", "",
				"(GMT-03:00) Brazil East, Greenland",  "(GMT-02:00) Mid-Atlantic", "(GMT-01:00) Azores",
				"(GMT) Gambia, Liberia, Morocco", "(GMT) England",  "(GMT+01:00) Tunisia", 
				"(GMT+01:00) France, Germany, Italy", "(GMT+02:00) South Africa", "(GMT+02:00) Greece, Ukraine, Romania, Turkey",
				"", "(GMT+03:00) Moscow, St. Petersburg, Volgograd", "(GMT+03:30) Tehran",
				"(GMT+04:00) Armenia", "(GMT+04:00) Baku",  "(GMT+05:00) Pakistan, Russia", 
				"(GMT+05:00) Ekaterinburg", "(GMT+05:30) Kolkata, Mumbai, New Delhi", "(GMT+05:45) Kathmandu",
				"(GMT+06:00) Bangladesh, Russia", "(GMT+06:00) Almaty, Novosibirsk",  "(GMT+06:30) Yangon (Rangoon)",
				"(GMT+07:00) Thailand, Russia", "", "(GMT+08:00) China, Hong Kong, Australia Western", 
				"(GMT+08:00) Singapore, Taiwan, Russia", "(GMT+08:00) Irkutsk, Ulaan Bataar", "(GMT+09:00) Japan, Korea",
				"", "(GMT+09:30) Central Australia", "(GMT+09:30) Adelaide",
				"(GMT+10:00) Guam, Russia", "(GMT+10:00) Australia", "(GMT+11:00) Solomon Islands", 
				"", "(GMT+12:00) New Zealand", "(GMT+13:00) Nukualofa"
		};

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, NO_RESOURCE);
			setItemTextResource(R.id.country_name);
			Typeface mFont = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
			ViewGroup parent = (ViewGroup)findViewById(R.id.relayout);
			shareData.setFont(parent, AppUtils.getTypefaceByCustom(getAssets()));
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// The index comes from the wheel and runs from 0 to getItemsCount() - 1; empty strings
			// show as blank rows.
			return countries[index];
		}
	}

	void showToast(CharSequence text)
	{
		Toast.makeText( CitiesActivity.this,
				text,
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {    	
		// Results with any other request code, or not RESULT_OK, leave the rule fields as they
		// were.
		switch(requestCode){
			case R.string.admin_date_startime:
				if(resultCode == RESULT_OK)					
				{
					// A missing extra yields -1, which the task later sends as the byte 0xFF.
					dstStartWDay_value = data.getIntExtra("dstStartWDay_v", -1);
					dstStartWeek_value = data.getIntExtra("dstStartWeek_v", -1);
					dstStartMon_value = data.getIntExtra("dstStartMon_v", -1);	
				}
				break;
				
			case R.string.admin_date_endtime:	
				if(resultCode == RESULT_OK)					
				{
					dstEndWDay_value = data.getIntExtra("dstEndWDay_v", -1);
					dstEndWeek_value = data.getIntExtra("", -1);
					dstEndMon_value = data.getIntExtra("dstEndMon_v", -1);
				}
				break;										
		
		}    	
    }
	
	/** 异步通讯部份 **/
	private class SetOtherSettingsadminTimeinfoTask extends AsyncTask<String, Void, byte[]> {		
		boolean cancelled = false;
		
		@Override
		protected void onPreExecute() {
		}

		/**
		 * Runs off the UI thread and reads set_time_zone, the rule fields and osadtd_return as
		 * they are at that moment. The camera id is the single parameter, and its UTF-8 form must
		 * be at least 9 bytes because exactly 9 are copied. Returns the whole 1514-byte receive
		 * buffer after one reply, or null on timeout, socket error or host lookup failure.
		 */
		protected byte[] doInBackground(String... params) {				
			String camId = params[0];
			int seq = 1;
			DatagramSocket socket = null;
			char [] tmpdata = new char[7];
			try {
				// The admin credentials arrive as serializable extras in the activity's own
				// bundle.
				String account_id = (String) bundle.getSerializable("admin_account");
				String pw_i = (String) bundle.getSerializable("admin_pw");				
				Admin_data[0] = account_id;
				Admin_data[1] = pw_i;	
				tmpdata[0] =(char)(dstStartMon_value);
				tmpdata[1] =(char)(dstStartWeek_value);
				tmpdata[2] =(char)(dstStartWDay_value);
				tmpdata[3] =(char)(dstEndMon_value);
				tmpdata[4] =(char)(dstEndWeek_value);
				tmpdata[5] =(char)(dstEndWDay_value);
							
				socket = new DatagramSocket();
				// receive waits at most 20 seconds; a timeout raises an InterruptedIOException
				// subclass, which ends the task with null.
				socket.setSoTimeout(20000);
				byte[] camId64;
				byte[] account_id_long;
				byte[] pw_long;
				int len_dc;
								
				camId64 = EncodingUtils.getBytes(camId, "UTF-8");
				account_id_long = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				pw_long = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				len_dc = account_id_long.length+pw_long.length;						

				// 48 is the fixed part. It counts bytes 0-22 up to the account length, then the
				// account's zero, the password's tag and length, the password's zero, 6 + 6 + 8
				// for the three settings fields and the end byte: 23+1+2+1+20+1. Example: a 5-byte
				// account and a 4-byte password give pLen 57, buf[3] = 53 and the end byte at
				// index 56.
				int pLen = len_dc+48;
				byte[] buf = new byte[pLen];
				buf[0] = (byte) 0xAB;
				buf[1] = (byte) 0xCD;
				buf[2] = (byte) 0x00;
				// Only the low byte of pLen - 4 is written here; buf[2] stays zero.
				buf[3] = (byte) ((pLen-4) & 0xFF);
				buf[4] = (byte) 0x01;
				buf[5] = (byte) 0x82;
				buf[6] = (byte) seq;
				buf[7] = 0x01;
				buf[8] = 0x0C;
				buf[9] = 0x02;
				buf[10] = 0x0A;

				// copy cam id to buf (9 bytes)
				int i = 11;
				// buf[10] holds 10: the 9 copied bytes plus the zero written at index 20.
				for (int c = 0; c < 9; c++) {  
					buf[i++] = camId64[c];
				}
				
				// copy account id and password to buf
				buf[20] = 0x00;
				buf[21] = 0x0E;
				// Each string field is a tag, then a length counting the bytes plus the trailing
				// zero, then the bytes and the zero. With a 5-byte account the length is 6, the
				// zero lands at 28 and the password tag at 29.
				buf[22] = (byte)(account_id_long.length+1);
		           
		        int j=23;
		        for(i =0;i<account_id_long.length;i++){
		        	buf[j+i]=account_id_long[i];
		        }			        
		        
		        buf[j+i] = 0x00;
		        j=j+i+1;
		        buf[j] = 0x0F;
		        buf[j+1]= (byte)(pw_long.length+1);
		           
		        int k = j+2;
		        for(i =0;i<pw_long.length;i++){
		        	buf[k+i]=pw_long[i];
		        }
					
				// position right after the password
				i = k + i;
				buf[i++]=0x00;
				
				buf[i++]=0x70;
				buf[i++]=0x04;
				// Tag, length 4, then the value big-endian; a set_time_zone of 21 becomes 00 00 00
				// 15 in hex.
				byte [] bLen = toByteArray(set_time_zone);
					buf[i++]=bLen[0];
					buf[i++]=bLen[1];
					buf[i++]=bLen[2];
					buf[i++]=bLen[3];
				
				buf[i++]=0x71;
				buf[i++]=0x04;
				bLen = toByteArray(osadtd_return.daylight);
					buf[i++]=bLen[0];
					buf[i++]=bLen[1];
					buf[i++]=bLen[2];
					buf[i++]=bLen[3];	
				
				// Six one-byte rule values: start month, week, weekday, then end month, week,
				// weekday. Each int keeps only its low 8 bits, so -1 goes out as 0xFF.
				buf[i++]=0x72;
				buf[i++]=0x06;
				buf[i++]=(byte)(tmpdata[0]);			
				buf[i++]=(byte)(tmpdata[1]);
				buf[i++]=(byte)(tmpdata[2]);
				buf[i++]=(byte)(tmpdata[3]);
				buf[i++]=(byte)(tmpdata[4]);
				buf[i++]=(byte)(tmpdata[5]);	
														
				// i is now pLen - 1, so the end byte fills the last slot exactly.
				buf[i] = (byte) 0xFE;	
								
				DatagramPacket pkt = new DatagramPacket(buf, buf.length, InetAddress.getByName(""), 6037);
				try {
					socket.send(pkt);
					
					byte[] response_buf = new byte[1514];
					DatagramPacket packet = new DatagramPacket(response_buf, response_buf.length);

					// Only one reply is read and its length is not kept, so bytes past the reply
					// stay zero and parseReply relies on the length in the header.
					socket.receive(packet);
					socket.close();
					
					return response_buf;
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = "+ ie.toString());
				}
			} 
			catch (SocketException e) {
				Log.e(_TAG, "SocketException = "+e.toString());
			}
			catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = "+ uhe.toString());
			}
			finally {
				if (socket != null)
					socket.close();
			}
			return null;
		}

		protected void onPostExecute(byte[] result)
		{
			if(cancelled) return;
			if(result == null) {
				new AlertCustomDialog(CitiesActivity.this)
				.setTitle(R.string.error)
				.setMessage(R.string.setsettings_set_video_settings_failed)
				.setPositiveButton(R.string.ok , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.create()
				.show();
			} 
			else {			
				// 0 means success. Other values are either a negative header check result or the
				// device's failed reason.
				int fail_reason = parseReply(result);
	                
				if(fail_reason == 0) {
					Bundle bundle = new Bundle();
					Intent mIntent = new Intent();
					mIntent.putExtras(bundle);
					
					setResult(RESULT_OK, mIntent);
					
					finish();
				} 
				else {
	                // Every code other than 5 shows the set-failed message, including the negative
	                // header codes.
	                int error_id = R.string.setsettings_set_video_settings_failed;
	                  
	                switch(fail_reason){
	                    case 4:
	                        error_id = R.string.setsettings_set_video_settings_failed;
                            break;
	                    case 5:
	                        error_id = R.string.getsettings_get_video_settings_failed;
	                        break;                          	                        
	                    default:
	                        break;
	                }                  
	                
					Log.e(_TAG, "Faield reason = "+ fail_reason + ". errId = "+ error_id);
					
					new MsgDialog(CitiesActivity.this, R.string.error, error_id, false,
							R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
						}}
					).Show();		
				}
			}
		}
		
		/**
		 * Checks the two start bytes, then the version and type bytes, returning -1, -2 or -3 on
		 * the first mismatch. It then walks tag, length, value entries from offset 6.
		 */
		int parseReply(byte[] pkt) {		
			if(!(pkt[0]==(byte)0xab&&pkt[1]==(byte)0xcd)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			
			if((1)!=Utility.toUnsigned(pkt[4])) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if(131!=Utility.toUnsigned(pkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DATE_TIME_INFO_REP(%d)", pkt[5], 131));
				return -3;
			}
			
			// Reads bytes 2 and 3 as a big-endian 16-bit value and caps it at the buffer size, so
			// a large header value cannot carry the walk past the array.
			int plen = Math.min((Utility.toUnsigned(pkt[2])<<8)+Utility.toUnsigned(pkt[3]), pkt.length);
			// With these defaults, a reply with no tag 9 counts as failure, and a failure with no
			// tag 10 reports 1.
			byte failedReason = 1, responseCode = 1, modelID = 0;
			
			for(int i = 6; i< plen; ) {
				// Stops when the first value byte at i + 2 would not exist, so a truncated last
				// entry is dropped rather than read out of range.
				if(i + 2 >= pkt.length) {
					break;
				}
				// Each entry advances i by its length plus 2. Example: bytes 09 01 00 set
				// responseCode to 0 and move i forward by 3. Only the first value byte of tags 40,
				// 10 and 9 is kept.
				switch(pkt[i]) {
				case 1:
					// known variable, ignored
					i+=Utility.toUnsigned(pkt[i+1])+2;
					break;
				case 40:
					modelID = pkt[i+2];
					i+=Utility.toUnsigned(pkt[i+1])+2;
					break;
				case 10:
					failedReason = pkt[i+2];
					i+=Utility.toUnsigned(pkt[i+1])+2;
					break;
				case 9:
					responseCode = pkt[i+2];
					i+=Utility.toUnsigned(pkt[i+1])+2;
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
					i+=Utility.toUnsigned(pkt[i+1])+2;
					continue;
				}
				
			}
			Log.d(_TAG, "Parse done!");
			
			// Success depends only on responseCode; any failedReason is ignored when it is 0.
			if(responseCode==0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
		
		/**
		 * Big-endian: the loop fills from the last index down, so 0x01020304 gives {1, 2, 3, 4},
		 * and -1 gives four 0xFF bytes because the shift keeps the sign.
		 */
		public byte[] toByteArray (int x) {
			byte[] b = new byte[4]; 
			for (int i = b.length - 1; i > -1; i--) { 
				b[i] = new Integer(x & 0xff).byteValue(); 
				x = x >> 8; 
			} 
			return b; 
		}	 			
	}	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
