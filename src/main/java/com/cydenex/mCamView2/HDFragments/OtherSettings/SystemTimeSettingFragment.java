/*
 * Shows a camera's clock details and lets the user set them. It asks a local UDP service on port
 * 6037 for the camera's date and time info, then shows the uptime, the current time and the time
 * zone. It can also send the phone's clock to the camera, and it opens the city setting screen to
 * change the zone. onCreateView hides the scroll view and starts
 * GetOtherSettingsadminTimeinfoTask. On success the task's onPostExecute fills osadtd and calls
 * showSettings, which makes the view visible. The task also stores the admin credentials in
 * Admin_data, and gotoSettingCity reads them later.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * A fragment that can only show data after the background request succeeds; every failure path
 * ends in finish().
 */
public class SystemTimeSettingFragment extends SVFragment{
	private final static String _TAG="SystemTimeSetting";
	Bundle bundle,bundle_return;
	CameraData cd;
	OtherSettingsAdminDateTimeData osadtd;
	ScrollView parnentLayout;
	OtherSettingsAdminDateTimeData osadtd_set = new OtherSettingsAdminDateTimeData();
	/**
	 * Holds the admin account at index 0 and the password at index 1. The background task fills it
	 * from the fragment arguments, and gotoSettingCity passes it on.
	 */
	String[] Admin_data = new String[2];
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * When false, showSettings swaps the system time label for the gateway wording; a missing
	 * argument counts as true.
	 */
	boolean isFromSubcam=false;
	/**
	 * When needAddFixedIp is true, fixedIp is handed to AppUtils.addFixedIp to rewrite the
	 * outgoing request.
	 */
	private int fixedIp;
	private boolean needAddFixedIp=false;
	/**
	 * Time zone labels in the order of the camera's time_zone code, with code n shown as entry
	 * n-1; all 51 entries map to codes 1 to 51.
	 */
	private String[] countries = {"(GMT-12:00) Kwajalein",
								"(GMT-11:00) Midway Island, Samoa",
								"(GMT-10:00) Hawaii",
								"(GMT-09:00) Alaska",
								"(GMT-08:00) Pacific Time (USA & Canada)",
								"(GMT-07:00) Arizona",
								"(GMT-07:00) Mountain Time (USA & Canada)",
								"(GMT-06:00) Mexico",
								"(GMT-06:00) Central Time (USA & Canada)",
							    "(GMT-05:00) Indiana East, Colombia, Panama",
							    "(GMT-05:00) Eastern Time (USA & Canada)" ,
							    "(GMT-04:30) Caracas",
							    "(GMT-04:00) Bolivia, Venezuela",
							    "(GMT-04:00) Atlantic Time (Canada), Brazil West",
				                "(GMT-03:00) Guyana",
							    "(GMT-03:00) Brazil East, Greenland",
							    "(GMT-02:00) Mid-Atlantic",
							    "(GMT-01:00) Azores",
							    "(GMT) Gambia, Liberia, Morocco",
							    "(GMT) England",
							    "(GMT+01:00) Tunisia" ,
							    "(GMT+01:00) France, Germany, Italy",
							    "(GMT+02:00) South Africa",
							    "(GMT+02:00) Greece, Ukraine, Romania, Turkey",
							    "(GMT+03:00) Iraq, Jordan, Kuwait",
						        "(GMT+03:00) Moscow, St. Petersburg, Volgograd",
							    "(GMT+03:30) Tehran",
				                "(GMT+04:00) Armenia" ,
				                "(GMT+04:00) Baku",
				                "(GMT+05:00) Pakistan, Russia" ,
				                "(GMT+05:00) Ekaterinburg",
				                "(GMT+05:30) Kolkata, Mumbai, New Delhi",
				                "(GMT+05:45) Kathmandu",
				                "(GMT+06:00) Bangladesh, Russia",
				                "(GMT+06:00) Almaty, Novosibirsk" ,
				                "(GMT+06:30) Yangon (Rangoon)",
				                "(GMT+07:00) Thailand, Russia",
				                "(GMT+07:00) Krasnoyarsk",
				                "(GMT+08:00) China, Hong Kong, Australia Western" ,
				                "(GMT+08:00) Singapore, Taiwan, Russia",
				                "(GMT+08:00) Irkutsk, Ulaan Bataar",
				                "(GMT+09:00) Japan, Korea",
				                "(GMT+09:00) Yakutsk",
				                "(GMT+09:30) Central Australia",
						        "(GMT+09:30) Adelaide",
				                "(GMT+10:00) Guam, Russia",
						        "(GMT+10:00) Australia",
							    "(GMT+11:00) Solomon Islands",
						        "(GMT+12:00) Fiji",
						        "(GMT+12:00) New Zealand",
				                "(GMT+13:00) Nukualofa"};  

	public static SystemTimeSettingFragment newInstance(Bundle b){  
		SystemTimeSettingFragment fragIPList = new SystemTimeSettingFragment();
		fragIPList.setArguments(b);
    	return fragIPList;
    }	
	
	@Override
	public void onBackPressed() {
		// finish() runs before the superclass handler, so the fragment is closed however the base
		// class handles back.
		finish();
		super.onBackPressed();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.other_settings_admin_time_info, container, false);
		this.setSVFragmentView(view);
		
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
		
		bundle = this.getArguments();
		cd = (CameraData) bundle.getSerializable("CameraData");
		isFromSubcam=bundle.getBoolean("isFromSubcam", true);
		
		if (bundle != null ) {
			if(cd != null ) {
				// Any option value above zero turns on the fixed-IP rewrite of the request packet.
				needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId)>0 ? true: false;
				fixedIp = (int)AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
				
				parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
				// Kept invisible until showSettings runs, so empty fields never show while the
				// request is pending or if it fails.
				parnentLayout.setVisibility(View.INVISIBLE);
				// The camera id goes to doInBackground as params[0].
				new GetOtherSettingsadminTimeinfoTask().execute(cd.camId);
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();	
			}			
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
		
		return view;
	}			

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 153 is the request code used when opening the city setting
		if(requestCode == 153 && Activity.RESULT_OK == resultCode){
			// The city screen reporting RESULT_OK closes this screen too, rather than refreshing
			// the values shown here.
			finish();
		}
	}
	
	/** The view hierarchy are created in the ui thread of activity, so it's safe show the parameter in the views*/
	public void showSettings() {
		// Runs on the UI thread from onPostExecute, once osadtd has been parsed.
		parnentLayout.setVisibility(View.VISIBLE);
		int days =0,hours =0,mins = 0, secs = 0;

		TextView otherAdminTimeInfo = (TextView)findViewById(R.id.other_admin_time_info);
		TextView currentTimeInfo = (TextView)findViewById(R.id.admin_current_time_info);
		TextView adminSystemUpTimeDays = (TextView)findViewById(R.id.admin_system_up_time_days);
		TextView adminSystemUpTimeHours = (TextView)findViewById(R.id.admin_system_up_time_hours);
		TextView adminSystemUpTimeMins = (TextView)findViewById(R.id.admin_system_up_time_mins);
		TextView adminSystemUpTimeSecs = (TextView)findViewById(R.id.admin_system_up_time_secs);
		ImageView time_zone_setting = (ImageView)findViewById(R.id.admin_forwardArrow);
		
		otherAdminTimeInfo.setTextColor(Color.WHITE);
		otherAdminTimeInfo.setSelected(true);
		((TextView)findViewById(R.id.timezone)).setSelected(true);
		((TextView)findViewById(R.id.current_time)).setSelected(true);
		TextView tv=(TextView)findViewById(R.id.system_time);
		tv.setSelected(true);
		if(isFromSubcam==false) {
			tv.setText(R.string.admin_gateway_date_system);
		}
		
		// The sync row is only made visible here when the camera's function bits report support,
		// but its click listener below is attached either way.
		if(CameraUtils.isSupportsynchronizeTime(cd.function_bits)) {
			findViewById(R.id.synchronizeTime).setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.synchronizeTime).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showLoadingDialog();
				// Formats the phone's current time as six slash-separated fields, which
				// doResetCameraTime packs with the camera id and saved credentials.
				CharSequence inputStr = android.text.format.DateFormat.format("yyyy/MM/dd/kk/mm/ss", java.util.Calendar.getInstance().getTime());
				final byte[] buffer = CameraRequestDataFactory.doResetCameraTime(cd.camId, cd.save_account, cd.save_password, inputStr.toString());
				// The network call runs on a plain thread; every toast and the dialog dismissal
				// are posted back to the main looper.
				new Thread(new Runnable() {
			      public void run() {
			    	  DatagramSocket sock = null;
			    	  try {
			    	   	sock = new DatagramSocket();
			    		InetAddress address = InetAddress.getLocalHost();
			    		// Sent to the local host on the same port 6037 that the read request uses.
			    		final DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 6037);
			    		sock.send(packet);
			    		
			    		byte[] replyData = new byte[1024];
			    		final DatagramPacket reply = new DatagramPacket(replyData, replyData.length);
						// Waits up to 20 s for a reply; responseCode 0 means success. A timeout or
						// socket error shows the failure toast.
						sock.setSoTimeout(20000);
						sock.receive(reply);
						// Parses the reply buffer into a response code, where zero means success.
						final CameraFailReasonParseData failReason = new CameraFailReasonParseData(replyData);
						
						Log.e("tester", "resetTime responseCode = "+failReason.responseCode);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								if(failReason.responseCode == 0)
									ToastUtil.getInstance().showToast(getActivity(), R.string.success);
								else				
									ToastUtil.getInstance().showToast(getActivity(), R.string.failed);
							}
						});
						
			    	  } catch (SocketException e) {
			    		   e.printStackTrace();
			    		   new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(getActivity(), R.string.failed));
					   } catch (UnknownHostException e) {
						   e.printStackTrace();
						   new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(getActivity(), R.string.failed));
			    	   } catch (IOException e1) {
						   e1.printStackTrace();
						   new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(getActivity(), R.string.failed));
			    	   } finally {
			    		   // Always runs, so the socket is closed and the loading dialog dismissed
			    		   // whether the send succeeded, failed or timed out.
			    		   if(sock!=null) sock.close();
			    		   new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									dismissLoadingDialog();
								}
							});
			    	   }
			    	   
			      }

			      
			    }).start();
 
			}
		});
		

		time_zone_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoSettingCity();
			}
			
		});

		Button backButton = (Button) findViewById(R.id.other_settings_back);
		backButton.setSelected(true);
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();					
			}
		});		
				
		if(osadtd!=null){
			// system_up_time is in seconds. For example, t = 90061 gives days 1, hours
			// (90061-86400)/3600 = 1, mins 1501%60 = 1 and secs 1.
			int t=osadtd.system_up_time;
			days=t/86400;
			hours=(t-(days*86400))/3600;
			mins=(t/60)%60;
			secs=t%60;
			
			if(days==0 || hours==0 || mins==0 || secs==0) {
				adminSystemUpTimeDays.setText(String.valueOf(0));
				adminSystemUpTimeHours.setText(String.valueOf(0));
				adminSystemUpTimeMins.setText(String.valueOf(0));
				adminSystemUpTimeSecs.setText(String.valueOf(0));				
			}
			
			// These values replace any zeros set just above, so the computed figures are what the
			// user sees.
			adminSystemUpTimeDays.setText(String.valueOf(days));
			adminSystemUpTimeHours.setText(String.valueOf(hours));
			adminSystemUpTimeMins.setText(String.valueOf(mins));
			adminSystemUpTimeSecs.setText(String.valueOf(secs));	
			
			// currrent_time must hold at least six dash-separated fields; a single-digit field
			// such as "7" is padded to "07".
			String[] array = osadtd.currrent_time.split("-");
			for(int i =0; i < array.length; i++) {
				if(array[i].length() <2 ) {
					array[i] = "0" + array[i];
				}
			}

			// Builds "20" + f0 + "/" + f1 + "/" + f2 + " " + f3 + ":" + f4 + ":" + f5, so the
			// first field is read as a two-digit year.
			StringBuffer sb = new  StringBuffer();
			sb.append("20");
			sb.append(array[0]);
			sb.append("/");
			sb.append(array[1]);
			sb.append("/");
			sb.append(array[2]);
			sb.append(" ");
			sb.append(array[3]);
			sb.append(":");
			sb.append(array[4]);
			sb.append(":");
			sb.append(array[5]);
			currentTimeInfo.setText(sb.toString());
			findViewById(R.id.admin_timezone_value).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoSettingCity();
				}
				
			});
			// Code n shows countries[n-1]. For example, code 20 shows "(GMT) England". Codes
			// outside 1 to 51 leave the label's text as it was.
			switch(osadtd.time_zone) {
				case 1:otherAdminTimeInfo.setText(countries[0]);
					break;
				case 2:otherAdminTimeInfo.setText(countries[1]);
					break;
				case 3:otherAdminTimeInfo.setText(countries[2]);
					break;
				case 4:otherAdminTimeInfo.setText(countries[3]);
					break;
				case 5:otherAdminTimeInfo.setText(countries[4]);
					break;
				case 6:otherAdminTimeInfo.setText(countries[5]);
					break;
				case 7:otherAdminTimeInfo.setText(countries[6]);
					break;
				case 8:otherAdminTimeInfo.setText(countries[7]);
					break;
				case 9:otherAdminTimeInfo.setText(countries[8]);
					break;
				case 10:otherAdminTimeInfo.setText(countries[9]);
					break;
				case 11:otherAdminTimeInfo.setText(countries[10]);
					break;
				case 12:otherAdminTimeInfo.setText(countries[11]);
					break;
				case 13:otherAdminTimeInfo.setText(countries[12]);
					break;
				case 14:otherAdminTimeInfo.setText(countries[13]);
					break;
				case 15:otherAdminTimeInfo.setText(countries[14]);
					break;
				case 16:otherAdminTimeInfo.setText(countries[15]);
					break;
				case 17:otherAdminTimeInfo.setText(countries[16]);
					break;
				case 18:otherAdminTimeInfo.setText(countries[17]);
					break;
				case 19:otherAdminTimeInfo.setText(countries[18]);
					break;
				case 20:otherAdminTimeInfo.setText(countries[19]);
					break;
				case 21:otherAdminTimeInfo.setText(countries[20]);
					break;
				case 22:otherAdminTimeInfo.setText(countries[21]);
					break;
				case 23:otherAdminTimeInfo.setText(countries[22]);
					break;
				case 24:otherAdminTimeInfo.setText(countries[23]);
					break;
				case 25:otherAdminTimeInfo.setText(countries[24]);
					break;
				case 26:otherAdminTimeInfo.setText(countries[25]);
					break;
				case 27:otherAdminTimeInfo.setText(countries[26]);
					break;
				case 28:otherAdminTimeInfo.setText(countries[27]);
					break;
				case 29:otherAdminTimeInfo.setText(countries[28]);
					break;
				case 30:otherAdminTimeInfo.setText(countries[29]);
					break;
				case 31:otherAdminTimeInfo.setText(countries[30]);
					break;
				case 32:otherAdminTimeInfo.setText(countries[31]);
					break;
				case 33:otherAdminTimeInfo.setText(countries[32]);
					break;
				case 34:otherAdminTimeInfo.setText(countries[33]);
					break;
				case 35:otherAdminTimeInfo.setText(countries[34]);
					break;
				case 36:otherAdminTimeInfo.setText(countries[35]);
					break;
				case 37:otherAdminTimeInfo.setText(countries[36]);
					break;
				case 38:otherAdminTimeInfo.setText(countries[37]);
					break;
				case 39:otherAdminTimeInfo.setText(countries[38]);
					break;
				case 40:otherAdminTimeInfo.setText(countries[39]);
					break;
				case 41:otherAdminTimeInfo.setText(countries[40]);
					break;
				case 42:otherAdminTimeInfo.setText(countries[41]);
					break;
				case 43:otherAdminTimeInfo.setText(countries[42]);
					break;
				case 44:otherAdminTimeInfo.setText(countries[43]);
					break;
				case 45:otherAdminTimeInfo.setText(countries[44]);
					break;
				case 46:otherAdminTimeInfo.setText(countries[45]);
					break;
				case 47:otherAdminTimeInfo.setText(countries[46]);
					break;
				case 48:otherAdminTimeInfo.setText(countries[47]);
					break;
				case 49:otherAdminTimeInfo.setText(countries[48]);
					break;
				case 50:otherAdminTimeInfo.setText(countries[49]);
					break;
				case 51:otherAdminTimeInfo.setText(countries[50]);
					break;
			}
		}else{
			// Only reached if showSettings runs without parsed data; the screen closes rather than
			// showing empty fields.
			Log.e(_TAG, "Error - ossea is NULL");
			finish();	
		}
	}

	/**
	 * Passes the camera, the parsed date and time data and the admin credentials the task saved.
	 * Request code 153 is the one that onActivityResult checks.
	 */
	private void gotoSettingCity() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		bundle.putSerializable("osadtd", osadtd);
		bundle.putSerializable("admin_account",Admin_data[0]);
		bundle.putSerializable("admin_pw", Admin_data[1]);
		// The city fragment is opened into rightFrameLayout; its result comes back through
		// onActivityResult.
		startFragmentForResult(R.id.rightFrameLayout, CitySettingFragment.newInstance(bundle), 153);
	}
	
	/**
	 * Fetches the date and time info over UDP off the UI thread and returns the raw 1514-byte
	 * reply buffer, or null on any socket, send, receive or timeout failure.
	 */
	private class GetOtherSettingsadminTimeinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] replyData = new byte[1514]; 
   			// Copies the credentials from the arguments into Admin_data here, on the background
   			// thread. gotoSettingCity can only run after onPostExecute, so the values are set by
   			// then.
   			String admin_account=(String)bundle.getSerializable("admin_account");
   			String admin_pw=(String)bundle.getSerializable("admin_pw");
   			Admin_data[0]=admin_account;
			Admin_data[1]=admin_pw;
			
			String camera_id = params[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				return null;
			}
			
			try {
				// A receive that gets no reply within 10 s throws InterruptedIOException and
				// returns null.
				sock.setSoTimeout(10000);
				try {
					Thread.sleep(250);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				byte[] id_value = EncodingUtils.getBytes(camera_id, "UTF-8");
				byte[] admin_account_value = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] admin_pw_value = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				// Packet size is 43 plus the UTF-8 account and password lengths. For example, a
				// 5-byte account and a 4-byte password give 52 bytes.
				byte[] gsscmd = new byte[39+4+admin_account_value.length+admin_pw_value.length];
				gsscmd[0] = (byte)0xAB;
				gsscmd[1] = (byte)0xCD;
				gsscmd[2] = 0x00;
				// Byte 2 is always zero and byte 3 holds the low 8 bits of 39+a+p, which is the
				// size minus the 4-byte header. In the example above it is 48.
				gsscmd[3] = (byte)(39+admin_account_value.length+admin_pw_value.length);
				gsscmd[4] = 1;
				// Message type 0x80; parseReply accepts only type 0x81 in the reply.
				gsscmd[5] = (byte)0x80;
				// From byte 6 on, the body is tag, length, value triples, the same layout
				// parseReply walks. This first triple is tag 1, length 1, value 1.
				gsscmd[6] = 1;
				gsscmd[7] = 1;
				gsscmd[8] = 1;
				// Tag 2 with length 10 holds the first 9 bytes of the camera id plus a zero byte.
				// The id must encode to at least 9 UTF-8 bytes, or indexing id_value throws.
				gsscmd[9] = 2;
				gsscmd[10] = 10;
				gsscmd[11] = id_value[0];
				gsscmd[12] = id_value[1];
				gsscmd[13] = id_value[2];
				gsscmd[14] = id_value[3];
				gsscmd[15] = id_value[4];
				gsscmd[16] = id_value[5];
				gsscmd[17] = id_value[6];
				gsscmd[18] = id_value[7];
				gsscmd[19] = id_value[8];
				gsscmd[20] = 0;
				gsscmd[21] = 14;
				// The length of tag 14 counts the account bytes plus the zero terminator written
				// after them.
				gsscmd[22] = (byte)(admin_account_value.length+1) ;

				for( int i=0; i < admin_account_value.length; i++) {
					gsscmd[23+i] = admin_account_value[i];
				}

				gsscmd[23+admin_account_value.length] = 0;
				gsscmd[24+admin_account_value.length] = 15;
				// Tag 15 holds the password the same way: its bytes followed by a zero terminator.
				gsscmd[25+admin_account_value.length] = (byte)(admin_pw_value.length+1);

				for( int i=0; i < admin_pw_value.length; i++) {
					gsscmd[26+admin_account_value.length+i] = admin_pw_value[i];
				}

				gsscmd[26+admin_account_value.length+admin_pw_value.length] = 0;
				// Tags 112, 113, 114, 116 and 115 follow, each with length 1 and a zero value
				// byte.
				gsscmd[27+admin_account_value.length+admin_pw_value.length] = 112;
				gsscmd[28+admin_account_value.length+admin_pw_value.length] = 1;
				gsscmd[29+admin_account_value.length+admin_pw_value.length] = 0;
	 
				gsscmd[30+admin_account_value.length+admin_pw_value.length] = 113;
				gsscmd[31+admin_account_value.length+admin_pw_value.length] = 1;
				gsscmd[32+admin_account_value.length+admin_pw_value.length] = 0;

				gsscmd[33+admin_account_value.length+admin_pw_value.length] = 114;
				gsscmd[34+admin_account_value.length+admin_pw_value.length] = 1;
				gsscmd[35+admin_account_value.length+admin_pw_value.length] = 0;

				gsscmd[36+admin_account_value.length+admin_pw_value.length] = 116;
				gsscmd[37+admin_account_value.length+admin_pw_value.length] = 1;
				gsscmd[38+admin_account_value.length+admin_pw_value.length] = 0;

				gsscmd[39+admin_account_value.length+admin_pw_value.length] = 115;
				gsscmd[40+admin_account_value.length+admin_pw_value.length] = 1;
				gsscmd[41+admin_account_value.length+admin_pw_value.length] = 0;
				// The final 0xfe lands on the last index, 43+a+p-1, so the array is filled
				// exactly.
				gsscmd[42+admin_account_value.length+admin_pw_value.length] = (byte)0xfe;

				// The rewritten array replaces gsscmd, so the packet sent uses the length that
				// addFixedIp returns.
				if(needAddFixedIp) gsscmd = AppUtils.addFixedIp(false, gsscmd, fixedIp);

				try {
					InetAddress address = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(gsscmd, gsscmd.length, address, 6037);

					try {
						sock.send(packet);
						DatagramPacket reply = new DatagramPacket(replyData, replyData.length);
						// The reply is written into replyData, which is returned whole no matter
						// how many bytes arrived.
						sock.receive(reply);
					} catch (InterruptedIOException e) {
						Log.i(_TAG, "sock.receive timeout!!!");
						return null;
					} catch (IOException e) {
						Log.e(_TAG, "IOException, ie = " + e.toString());
						return null;
					}
				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
					return null;
				}
			} catch (SocketException e1) {
				Log.e(_TAG, "SocketException = " + e1.toString());
				return null;
			} 
			finally {
				// Runs on every path after the socket was created, including the early null
				// returns in the catch blocks.
				sock.close();
			}

			return replyData;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			dismissLoadingDialog();

			if(result == null) {
				new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).Show();
			} else {
				// Zero means the header is valid and the camera reported success. Negative header
				// errors and unlisted failure reasons fall to the default message.
				int gssCmdId = parseReply(result);
				int failed_reason = gssCmdId;
				if(gssCmdId == 0){
					osadtd  = new OtherSettingsAdminDateTimeData();
					// Parse reads the same full reply buffer; it runs only after parseReply
					// accepted it, and showSettings then relies on osadtd being set.
					osadtd.Parse(result);
					showSettings();
				} else {
					int failed_id;

					switch(failed_reason) {
					case 4: failed_id =  R.string.settings_updated_failed; break;
					case 5: failed_id =  R.string.get_settings_failed; break;
					default: failed_id =  R.string.getsettings_get_Other_settings_failed; break;
					}
					Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + failed_id);
					new MsgDialog(getActivity(), R.string.error, failed_id, false, R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).Show();
				}
			}

		}
		
		/**
		 * Returns -1 for a bad magic, -2 for a bad version and -3 for a wrong message type.
		 * Otherwise it returns 0 when the response code TLV is 0, and the failed reason value when
		 * it is not.
		 */
		int parseReply(byte[] pkt) {
			int i;
			int ret = -1;

			// Both magic constants and pkt[0] and pkt[1] are sign-extended bytes, so 0xab and 0xcd
			// compare correctly as negative ints.
			final int MSG_GSS_MAGIC_FIRST = (byte)0xab;
			final int MSG_GSS_MAGIC_SECOND = (byte)0xcd;
			final int GSS_MSG_FORMAT_VERSION = 1;
			
			final int GSS_MSG_GET_DATE_TIME_INFO_REP = 0x81;
			final int TLV_TAG_RESPONSE_CODE = 9;
			final int TLV_TAG_FAILED_REASONS = 10;
			final int TLV_TAG_CAM_MODEL_ID=40;
			
			if (MSG_GSS_MAGIC_FIRST != (i = (int)pkt[0]) || MSG_GSS_MAGIC_SECOND != (i = (int)pkt[1])) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if (GSS_MSG_FORMAT_VERSION != (i = (int)pkt[4])) {
				Log.e(_TAG, String.format("message format version %d incorrect", i));
				return -2;
			}
			
			if (GSS_MSG_GET_DATE_TIME_INFO_REP != (i = Utility.toUnsigned(pkt[5]))) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)", pkt[5], GSS_MSG_GET_DATE_TIME_INFO_REP));
				return -3;	
			}
			
			// Big-endian length from bytes 2 and 3. The TLV walk starts at byte 6 and stops once
			// the index reaches this value.
			int total_length = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int index;
			int type = 0;
			int len = 0;
			int offset;

			// Both default to 1, so a reply with no response code TLV is a failure with reason 1.
			byte responseCode = 1;
			byte failReason = 1;
			byte modelID = 0;
			
			index=6;
			while (index < total_length) {
				type = Utility.toUnsigned(pkt[index]);
				len = Utility.toUnsigned(pkt[index+1]);
				offset = 2;

				switch(type) {
					case TLV_TAG_RESPONSE_CODE: {
						responseCode = pkt[index + offset];
					}break;
					case TLV_TAG_FAILED_REASONS: {
						failReason = pkt[index + offset];
					}break;
					case TLV_TAG_CAM_MODEL_ID: {
						modelID = pkt[index + offset];
					}break;
				}
				// Each triple takes 2 header bytes plus its length. For example, 9,1,0 at index 6
				// sets responseCode to 0 and moves the index to 9.
				index += (len + offset);
			}

			Log.d(_TAG,"Parse done!");
			
			if(responseCode==0) {
				// The model id is only logged; it plays no part in the result.
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				ret = 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
				ret = failReason;
			}
			
			return ret;
		}
	}
	
}
