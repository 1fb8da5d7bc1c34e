/*
 * Lets the user pick a camera's time zone from a wheel and, where that zone allows it, turn
 * daylight saving on and set its start and end rules, then sends all of it to the camera in one
 * UDP request. onCreateView reads the camera data, current settings and admin credentials from the
 * fragment arguments, positions the wheel and shows or hides the daylight controls. The start and
 * end rule pages hand back their month, week and weekday values through onActivityResult into
 * shared fields. Pressing update asks for confirmation, then SetOtherSettingsadminTimeinfoTask
 * builds the binary request from those fields, waits for the reply, parses it and either closes
 * the page with RESULT_OK or shows an error.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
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

public class CitySettingFragment extends SVFragment {
	private static final String _TAG = "CitySettingFragment";
	Bundle bundle;
	CameraData cd;
	OtherSettingsAdminDateTimeData osadtd;
	OtherSettingsAdminDateTimeData osadtd_return;
	String[] Admin_data = new String[2];
	/**
	 * One-based time zone id sent to the camera: wheel row plus one, so row 4 gives 5.
	 */
	int set_time_zone;
	String dst_rung_value;
	/**
	 * The six rule fields hold month, week and weekday for the daylight saving start and end, in
	 * the order the request packet carries them.
	 */
	int dstStartWDay_value = 0;
	int dstStartWeek_value = 0;
	int dstStartMon_value = 0;
	int dstEndWDay_value = 0;
	int dstEndWeek_value = 0;
	int dstEndMon_value = 0;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Set from the camera's fixed-IP option; when true, the request packet is passed through
	 * AppUtils.addFixedIp before sending.
	 */
	private boolean needAddFixedIp = false;
	private int fixedIp;
	private SetOtherSettingsadminTimeinfoTask setTask;

	
	/**
	 * The arguments are read later under the keys "CameraData", "osadtd", "admin_account" and
	 * "admin_pw".
	 */
	public static CitySettingFragment newInstance(Bundle bundle) {
		CitySettingFragment fragment = new CitySettingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onBackPressed() {

		// Cancelling with interruption stops a pending request before the page closes, so
		// onPostExecute is not run to show a dialog or set a result for a page already gone.
		if (setTask != null && setTask.getStatus() == AsyncTask.Status.RUNNING) {
			if (!setTask.isCancelled()) {
				setTask.cancel(true);
				Log.i("DevTrace", "onBackPressed: force cancel getTask");
			}
		}

		finish();

		super.onBackPressed();


	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cities_layout, container, false);
		setSVFragmentView(v);
		final ViewGroup buttonLayout = (ViewGroup) v.findViewById(R.id.relayout);
		setupCustomTextFont(buttonLayout);
		
		bundle = getArguments();
		final TextView dayrun = (TextView) findViewById(R.id.datatest);
		final WheelView country = (WheelView) findViewById(R.id.country);
		final CheckBox daylight_cb;
		final RelativeLayout star;
		final RelativeLayout end;
		
		final TextView endtime;
		final TextView startime;
		
		daylight_cb = (CheckBox) findViewById(R.id.daylight_cb);
		star =(RelativeLayout) findViewById(R.id.starlayout);
		end = (RelativeLayout) findViewById(R.id.endlayout);
		
		endtime = (TextView) findViewById(R.id.end_time);
		startime = (TextView) findViewById(R.id.start_time);
		
		cd = (CameraData) bundle.getSerializable("CameraData");
		
		// Any option value above zero turns on the fixed-IP step in the request.
		needAddFixedIp = (AppUtils.getFixedIpfunOption(v.getContext(), cd.camId) > 0);
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(v.getContext(), cd.camId);
		
		Button back = (Button) findViewById(R.id.other_settings_back);
		back.setSelected(true);
		back.setOnClickListener(v1 -> finish());
		Button finish = (Button) findViewById(R.id.admin_cities_update);
		finish.setSelected(true);
		// Copies the checkbox state into the daylight flag and the wheel row into the time zone,
		// then runs the request only after the user confirms the restart warning.
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cd == null) {
					Log.e(_TAG, "Error - CameraData is NULL");
					return;
				}
				
				if(daylight_cb.isChecked()){
					osadtd_return.daylight = 1;
					set_time_zone = country.getCurrentItem()+1;
					}
				else{
					set_time_zone = country.getCurrentItem()+1;
					osadtd_return.daylight = 0;
				}
				
				new AlertCustomDialog(getActivity())
						.setMessage(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange)
						.setPositiveButton(R.string.ok, (dialog, which) ->{

							setTask = new SetOtherSettingsadminTimeinfoTask();
							setTask.execute(cd.camId);

						})
						.setNegativeButton(R.string.cancel, (dialog, which) -> {

						}).create().show();
			}
		});

		// The rule rows start hidden; the settings block below shows them again when daylight
		// saving is already on.
		end.setVisibility(View.GONE);
		star.setVisibility(View.GONE);
		
		startime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The rule pages get the same settings object; because osadtd_return is that
				// object too, daylight changes made here are already in it.
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putSerializable("", osadtd);
				startFragmentForResult(R.id.rightFrameLayout, StartTime2Fragment.newInstance(bundle), 152);
				
			}
		});
		
		endtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putSerializable("", osadtd);
				startFragmentForResult(R.id.rightFrameLayout, EndTime2Fragment.newInstance(bundle), 151);
			}
		});

		// Toggling the box updates the daylight flag at once and shows the rule rows only while it
		// is checked.
		daylight_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(daylight_cb.isChecked()){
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


		country.setVisibleItems(5);

		country.setViewAdapter(new CountryAdapter(getActivity()));
      

		// per time zone: 1 if daylight saving can be set, 0 otherwise
		final char[] daylightFlags = {0,0,0,1,1,0,1,1,1,0,1,0,0,1,0,1,0,1,0,1,0,1,0,1,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,1,0,0,1,0};
		
		// Runs once the wheel stops, so the daylight controls follow the zone finally chosen
		// rather than each row passed while scrolling.
		country.addScrollingListener(new OnWheelScrollListener() {
            
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
            
            @Override
            public void onScrollingFinished(WheelView wheel) {
            	set_time_zone = country.getCurrentItem()+1;
            	// The flag table and the city list both have 51 entries, so every wheel row has a
            	// flag; for example row 5 is 0, which hides and unchecks the box.
            	char daylightSupport = daylightFlags[country.getCurrentItem()];
            	switch(daylightSupport){
            	case 0:
            		dayrun.setEnabled(false);
            		end.setVisibility(View.GONE);
            		star.setVisibility(View.GONE);
            		daylight_cb.setVisibility(View.GONE);
            		daylight_cb.setChecked(false);
            		break;
            	case 1:
            		dayrun.setEnabled(true);
            		daylight_cb.setVisibility(View.VISIBLE);
            		break;
            	}
            }
        });

		if (bundle != null) {
			osadtd = (OtherSettingsAdminDateTimeData) bundle.getSerializable("osadtd");
			// Both fields refer to the same object, so writing the daylight flag through
			// osadtd_return also changes osadtd.
			osadtd_return = osadtd;
			// The rule fields start as the camera's rule (dst_rung, e.g. "M3.5.0,M10.5.0": start,
			// then end), so a save that opens neither rule page keeps it.
			int[] dstStart = osadtd.dstRule(0), dstEnd = osadtd.dstRule(1);
			// A null rule leaves that side at zero.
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
			// The stored time zone is one-based; time_zone 5 selects row 4, whose flag is 1, so
			// the daylight box stays visible.
			country.setCurrentItem(osadtd.time_zone-1);
			char daylightSupport = daylightFlags[country.getCurrentItem()];
			switch(daylightSupport){
        	case 0:
        		dayrun.setEnabled(false);
        		end.setVisibility(View.GONE);
        		star.setVisibility(View.GONE);
        		daylight_cb.setVisibility(View.GONE);
        		daylight_cb.setChecked(false);
        		break;
        	case 1:
        		// With a supporting zone, the rule rows appear only when daylight saving is
        		// already on, and the box is checked to match.
        		if(osadtd_return.daylight == 0){
        			end.setVisibility(View.GONE);
            		star.setVisibility(View.GONE);
        			dayrun.setEnabled(true);
        			daylight_cb.setVisibility(View.VISIBLE);
        		}else{
        			dayrun.setEnabled(true);
        			end.setVisibility(View.VISIBLE);
        			star.setVisibility(View.VISIBLE);
        			daylight_cb.setChecked(true);
        		}
        		break;
        	}
		} else {
			// Without arguments there is nothing to edit, so the page closes.
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
		
		
		return v;
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 151 comes from the end-time page and 152 from the start-time page; other
		// codes and non-OK results leave the fields as they were.
		switch (requestCode) {
		
			case 151: {
				if (resultCode == Activity.RESULT_OK) {
					// An extra that is absent reads as -1.
					dstEndWDay_value = data.getIntExtra("dstEndWDay_v", -1);
					dstEndWeek_value = data.getIntExtra("", -1);
					dstEndMon_value = data.getIntExtra("dstEndMon_v", -1);
				}
				break;
			}
			case 152: {
				if (resultCode == Activity.RESULT_OK) {
					dstStartWDay_value = data.getIntExtra("dstStartWDay_v", -1);
					dstStartWeek_value = data.getIntExtra("dstStartWeek_v", -1);
					dstStartMon_value = data.getIntExtra("dstStartMon_v", -1);
				}
				break;
			}
		
		}
	}
	

	/**
	 * Feeds the wheel one text row per entry of cities; the row index is the time zone id minus
	 * one.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		private final String cities[] = new String[] {
				"(GMT-12:00) Kwajalein", "(GMT-11:00) Midway Island, Samoa", "",
				"(GMT-09:00) Alaska", "(GMT-08:00) Pacific Time (USA & Canada)",
				"(GMT-07:00) Arizona", "(GMT-07:00) Mountain Time (USA & Canada)",
				"(GMT-06:00) Mexico", "(GMT-06:00) Central Time (USA & Canada)",
				"(GMT-05:00) Indiana East, Colombia, Panama",
				"(GMT-05:00) Eastern Time (USA & Canada)", "(GMT-04:30) Caracas",
				"(GMT-04:00) Bolivia, Venezuela",
				"(GMT-04:00) Atlantic Time (Canada), Brazil West", "",
				"(GMT-03:00) Brazil East, Greenland", "(GMT-02:00) Mid-Atlantic",
				"(GMT-01:00) Azores", "(GMT) Gambia, Liberia, Morocco",
				"(GMT) England", "(GMT+01:00) Tunisia",
				"(GMT+01:00) France, Germany, Italy", "(GMT+02:00) South Africa",
				"(GMT+02:00) Greece, Ukraine, Romania, Turkey", "",
				"(GMT+03:00) Moscow, St. Petersburg, Volgograd",
				"(GMT+03:30) Tehran", "(GMT+04:00) Armenia", "(GMT+04:00) Baku",
				"(GMT+05:00) Pakistan, Russia", "(GMT+05:00) Ekaterinburg",
				"(GMT+05:30) Kolkata, Mumbai, New Delhi",
				"(GMT+05:45) Kathmandu", "(GMT+06:00) Bangladesh, Russia",
				"(GMT+06:00) Almaty, Novosibirsk", "(GMT+06:30) Yangon (Rangoon)",
				"(GMT+07:00) Thailand, Russia", "",
				"(GMT+08:00) China, Hong Kong, Australia Western",
				"(GMT+08:00) Singapore, Taiwan, Russia", "(GMT+08:00) Irkutsk, Ulaan Bataar",
				"(GMT+09:00) Japan, Korea", "", "(GMT+09:30) Central Australia",
				"(GMT+09:30) Adelaide", "(GMT+10:00) Guam, Russia",
				"(GMT+10:00) Australia", "(GMT+11:00) Solomon Islands", "",
				"(GMT+12:00) New Zealand", "(GMT+13:00) Nukualofa" };


		protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, NO_RESOURCE);
            setItemTextResource(R.id.country_name);
            
            // Applies the app's custom typeface to the page's button layout.
            ViewGroup buttonLayout = (ViewGroup) findViewById(R.id.relayout);
            shareData.setFont(buttonLayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
        }

		@Override
		public int getItemsCount() {
			return cities.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return cities[index];
		}
		
    }
	
	/**
	 * Takes the camera id, returns the raw reply buffer, or null on timeout or any socket error.
	 */
	private class SetOtherSettingsadminTimeinfoTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected byte[] doInBackground(String... camId) {

			try {
				String deviceID = camId[0];
				String admin_account = null;
				String admin_pw = null;
				char admin_c[] = null;
				// The credentials come from the fragment arguments and are sent as plain bytes in
				// the packet.
				admin_account = (String) bundle.getSerializable("admin_account");
				admin_pw = (String) bundle.getSerializable("admin_pw");

				
				Admin_data[0] = admin_account;
				Admin_data[1] = admin_pw;

				// Each value is narrowed to char and later to byte, so only its low 8 bits reach
				// the packet; -1 becomes 0xFF.
				admin_c = new char[] { (char)dstStartMon_value,
						(char) dstStartWeek_value,
						(char) dstStartWDay_value,
						(char) dstEndMon_value,
						(char) dstEndWeek_value,
						(char) dstEndWDay_value };


				byte[] idArray = deviceID.getBytes();
				byte[] account = Admin_data[0].getBytes();
				byte[] pw = Admin_data[1].getBytes();

				// Fixed bytes add up to 48: a 9-byte header, 12 for the media item, 2 plus a
				// terminator for each of account and password, 6 each for the two int items, 8 for
				// the rule item and 1 tail byte. With a 5-byte account and a 4-byte password the
				// packet is 57 bytes.
				byte[] pkt = new byte[48 + account.length + pw.length];
				
				
				int i = 0;
				pkt[i++] = (byte) 0xAB; // 0
				pkt[i++] = (byte) 0xCD; // 1
				// len 2,3
				pkt[i++] = (byte) 0x00; // 2
				// The length byte counts everything after the first four bytes, so it is 4 less
				// than the packet size; 53 for the 57-byte example.
				pkt[i++] = (byte) (44 + account.length
						+ pw.length); // 3
				pkt[i++] = (byte) 0x01; // 4
				// msg type 5 2bytes
				pkt[i++] = (byte) 0x82; // 5
				pkt[i++] = (byte) 0x01; // 6
				// cmd id 7
				pkt[i++] = (byte) 0x01; // 7
				// cmd len
				pkt[i++] = (byte) 0x0C;
				// media id
				pkt[i++] = (byte) 0x02;
				// media len
				pkt[i++] = (byte) 0x0A;
				// media value: first 9 bytes of the device id, zero terminated
				for (int j = 0; j < 9; j++) {
					pkt[i++] = idArray[j];
				}
				pkt[i++] = (byte) 0x00;
				// account id
				pkt[i++] = (byte) 0x0E;
				// account len
				pkt[i++] = (byte) (account.length + 1);
				// data
				for (int j = 0; j < account.length; j++) {
					pkt[i++] = account[j];
				}
				pkt[i++] = (byte) 0x00;
				
				// password id
				pkt[i++] = (byte) 0x0F;
				// password len
				pkt[i++] = (byte) (pw.length + 1);
				// password data
				for (int j = 0; j < pw.length; j++) {
					pkt[i++] = pw[j];
				}
				pkt[i++] = (byte) 0x00;
				
				
				// set_time_zone id
				pkt[i++] = (byte) 0x70;
				//set_time_zone len
				pkt[i++] = 0x04;
				//set_time_zone data
				int date =set_time_zone;
				// Sent big-endian, so time zone 5 is written as 00 00 00 05.
				byte[] dstData = toByteArray(date);
				pkt[i++] = dstData[0];
				pkt[i++] = dstData[1];
				pkt[i++] = dstData[2];
				pkt[i++] = dstData[3];
				
				//dst_set id
				pkt[i++] = (byte) 0x71;
				//dst_set len
				pkt[i++] = 0x04;
				//dst_set data
				byte[] dstset = toByteArray(osadtd_return.daylight);
				pkt[i++] = dstset[0];
				pkt[i++] = dstset[1];
				pkt[i++] = dstset[2];
				pkt[i++] = dstset[3];
				
				// dst set time id
				pkt[i++] = (byte) 0x72;
				//dst set time len
				pkt[i++] = 0x06;
				//dst set time data
				pkt[i++] = (byte)admin_c[0];
				pkt[i++] = (byte)admin_c[1];
				pkt[i++] = (byte)admin_c[2];
				pkt[i++] = (byte)admin_c[3];
				pkt[i++] = (byte)admin_c[4];
				pkt[i++] = (byte)admin_c[5];
				
				// tail
				pkt[i++] = (byte) 0xfe;

				// add fixed ip when enabled for this camera
				if (needAddFixedIp) {
					// pkt is replaced by the array that call returns, and that array is what gets
					// sent.
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
				}
				
				
				
				DatagramPacket data_pkt = null;
				InetAddress cameraAddr = null;
				byte[] receiveBuf = new byte[1514];
				
				// The socket closes when the block exits on any path; receive waits up to 20
				// seconds for a reply.
				try (DatagramSocket sock = new DatagramSocket()) {
					sock.setSoTimeout(20 * 1000);
					cameraAddr = InetAddress.getByName(
							"");

					data_pkt = new DatagramPacket(pkt, pkt.length,
							cameraAddr, 6037); // 6037

					try {
						sock.send(data_pkt);
						
						DatagramPacket recvPkt = new DatagramPacket(receiveBuf, receiveBuf.length);
						// The whole 1514-byte buffer is returned untrimmed, so parseReply relies
						// on the length field in the reply to know where the items end.
						sock.receive(recvPkt);		//wait for reply.

						sock.close();
						return receiveBuf;

					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
						return null;
					} catch (IOException ie) {
						// Other send or receive errors are only logged and fall through to the
						// final null.
						Log.e(_TAG, "IOException, ie = " + ie);
					}

				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe);
				}

			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(byte[] result) {
			// Skips all UI work if the page is closing or detached, since dialogs need a live
			// activity.
			if (isFinishing() || getActivity() == null) {
				return;
			}
			int errId = R.string.setsettings_set_video_settings_failed;
			if (result == null) {
				new AlertCustomDialog(getActivity())
					.setTitle(R.string.error)
					.setMessage(errId)
					.setPositiveButton(R.string.ok, (dialog, which) ->{
						finish();
					})
					.create().show();
				return;
			}
			
			// Zero means success; negative values mean a bad header and positive ones are the
			// camera's fail reason.
			int parseRet = parseReply(result);
			if (parseRet == 0) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
				
			} else {
				// Only reasons 4 and 5 pick a different message; any other code, negatives
				// included, keeps the set-failed message.
				switch (parseRet) {
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				
				}
				
				Log.e(_TAG, "Fail reason = " + parseRet + ". errId = " + errId);
				new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> {
					finish();
				}).Show();
			}
			
		}


		/**
		 * Validates the header, then walks id, length, value items from byte 6, keeping the first
		 * value byte of the items it knows.
		 */
		int parseReply(byte []pkt) {
			byte modelId = 0x0;
			// Both start at 1, so a reply without a response-code item counts as a failure with
			// reason 1.
			byte responseCode = 0x1;	//0:success, 1:fail
			byte failReason = 0x1;
			if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			
			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			
			// The reply type is 131 (0x83), one above the 0x82 request type sent.
			if(131 != Utility.toUnsigned(pkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DATE_TIME_INFO_REP(%d)", pkt[5], 131));
				return -3;
			}

			int totalLen = pkt[2] * 256 + pkt[3];
			int idx = 6;
			// Stops at the length field's end or when an item header would run past the buffer.
			while (idx < totalLen && idx + 2 < pkt.length) {
				switch (pkt[idx]) {
				case 0x01:
					break;
				case 0x28:
					modelId = pkt[idx + 2];
					break;
				case 0x09:
					responseCode = pkt[idx + 2];
					break;
				case 0x0A:
					failReason = pkt[idx + 2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[idx]));
					break;
				}
				
				// Skips the id and length bytes plus the value: an item 09 01 00 at byte 6 sets
				// responseCode to 0 and moves idx to 9.
				idx += (Utility.toUnsigned(pkt[idx+1]) + 2);
			}
			
			Log.d(_TAG, "Parse done!");
			
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
				return failReason;
			}
		}
		
		/**
		 * Writes the int big-endian, filling from the last byte backward: 258 gives 00 00 01 02,
		 * and -1 gives four 0xFF bytes because each step keeps only the low 8 bits.
		 */
		public byte[] toByteArray(int a) {
		    byte[] ret = new byte[4];
		    for (int i = 3; i >-1; i--) {
		    byte b = new Integer(a & 0xff).byteValue(); // the 8 low bits
		    a = a>>8;                        // signed right shift
		    ret[i] = b;

		    }
		    return ret;
		}
	}
}
