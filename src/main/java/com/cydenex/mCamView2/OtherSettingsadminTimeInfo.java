/*
 * Shows a device's date and time admin details: uptime, current clock, time zone label, plus a
 * button that pushes the phone's time. onCreate reads CameraData from the intent and hides the
 * screen. It then starts GetOtherSettingsadminTimeinfoTask, which sends a binary UDP request with
 * the camera id and admin credentials to port 6037 on 127.0.0.1. The task waits up to ten seconds
 * for the reply. A reply that parseReply accepts is parsed into osadtd, and showSettings then
 * fills the views and wires the buttons. Timezone rows open CitiesActivity for a result, and an OK
 * result closes this screen. Admin_data and osadtd are written by the task and read later by the
 * click handlers, so showSettings must run only after a successful fetch.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.LoadingDialog;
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
import java.util.Calendar;

import org.apache.http.util.EncodingUtils;

/**
 * Activity that fetches and shows the admin date/time settings; the View.OnClickListener it
 * implements has an empty onClick, and the buttons use their own listeners.
 */
public class OtherSettingsadminTimeInfo extends Activity implements
		View.OnClickListener {
	private static final String _TAG = "mCamView-OtherSettingsadminTimeInfo";

	CameraData cd;
	Bundle bundle;
	Bundle bundle_return;

	OtherSettingsAdminDateTimeData osadtd_set = new OtherSettingsAdminDateTimeData();

	/**
	 * Parsed reply from the fetch task; set only in onPostExecute just before showSettings, and
	 * passed on to CitiesActivity.
	 */
	OtherSettingsAdminDateTimeData osadtd;
	/**
	 * Root scroll view, kept invisible until showSettings has data to show.
	 */
	ScrollView parnentLayout;

	/**
	 * Admin account at index 0 and password at index 1, copied from the intent by doInBackground
	 * and forwarded to CitiesActivity by both timezone click handlers.
	 */
	String[] Admin_data = new String[2];

	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * True unless the intent says otherwise; when false, the system time label switches to the
	 * gateway wording.
	 */
	boolean isFromSubcam = false;
	
	/**
	 * Spinner shown while the time sync request from the synchronizeTime button is in flight.
	 */
	LoadingDialog load_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = this.getIntent().getExtras();
		load_dialog = new LoadingDialog(this, Gravity.CENTER);
		
		// Without extras there is no CameraData to query, so the screen closes before inflating
		// any layout.
		if (bundle == null) {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return;
		}
		cd = (CameraData) bundle.getSerializable("CameraData");
		// A missing flag defaults to true, which keeps the layout's own system time label.
		isFromSubcam = bundle.getBoolean("isFromSubcam",true);

		if (cd == null) {
			Log.e(_TAG, "Error - CameraData is NULL");
			finish();
		} else {

			setContentView(R.layout.other_settings_admin_time_info);

			Typeface.createFromAsset(getAssets(),
					"fonts/HELVETICANEUELTPRO-TH.ttf");
			ViewGroup mView = (ViewGroup) findViewById(R.id.relayout);
			shareData.setFont(mView, AppUtils.getTypefaceByCustom(getAssets()) );

			// The crash handler is installed only while SplashScreen.disable_chash_handle is
			// false.
			if (SplashScreen.disable_chash_handle == false) {
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
			}
			// Hidden here so no empty fields appear while the fetch task runs; showSettings makes
			// it visible again.
			parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
			parnentLayout.setVisibility(View.INVISIBLE);
			// The camera id becomes params[0] of doInBackground and fills the serial number field
			// of the request.
			GetOtherSettingsadminTimeinfoTask task = new GetOtherSettingsadminTimeinfoTask();
			task.execute(cd.camId);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A string resource id is reused as the request code for both CitiesActivity launches; an
		// OK result means the time zone was changed, so this screen closes.
		if (requestCode == R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange&& Activity.RESULT_OK == resultCode) {
			finish();
		}
	}

	/**
	 * Fills every view from osadtd and attaches all click handlers. It is called only from
	 * onPostExecute after parseReply returned 0. If osadtd is null it logs and finishes instead.
	 */
	public void showSettings() {
		parnentLayout.setVisibility(View.VISIBLE);
		TextView admin_time_info = (TextView) findViewById(R.id.other_admin_time_info);

		TextView current_time_info = (TextView) findViewById(R.id.admin_current_time_info);

		TextView system_day = (TextView) findViewById(R.id.admin_system_up_time_days);

		TextView system_hour = (TextView) findViewById(R.id.admin_system_up_time_hours);

		TextView system_min = (TextView) findViewById(R.id.admin_system_up_time_mins);

		TextView system_sec = (TextView) findViewById(R.id.admin_system_up_time_secs);
		
		ImageView admin_forwardArrow = (ImageView) findViewById(R.id.admin_forwardArrow);
		admin_time_info.setTextColor(Color.WHITE);

		admin_time_info.setSelected(true);
		TextView admin_timezone = (TextView) findViewById(R.id.timezone);
		admin_timezone.setSelected(true);

		TextView admin_current_time = (TextView) findViewById(R.id.current_time);
		admin_current_time.setSelected(true);
		TextView admin_systemTime = (TextView) findViewById(R.id.system_time);
		
		admin_systemTime.setSelected(true);
		// Reached only when the intent passed isFromSubcam as false.
		if (isFromSubcam == false){
			admin_systemTime.setText(R.string.admin_gateway_date_system);
		}

		// The sync button becomes visible only when the camera's function bits report support;
		// otherwise it keeps its layout visibility.
		if(CameraUtils.isSupportsynchronizeTime(cd.function_bits)){
			findViewById(R.id.synchronizeTime).setVisibility(View.VISIBLE);
		}
		
		// Pushes the phone's local time to the device over UDP on a worker thread. The outcome is
		// posted to the main looper as a success or failed toast.
		findViewById(R.id.synchronizeTime).setOnClickListener(v -> {
			if (load_dialog != null && !load_dialog.isShowing()) {
				load_dialog.show();
			}

			// The local time is sent as slash-separated fields, year first and seconds last, built
			// from the current Calendar time.
			CharSequence x = DateFormat.format("yyyy/MM/dd/kk/mm/ss",
					Calendar.getInstance().getTime());
			byte[] msg = CameraRequestDataFactory.doResetCameraTime(cd.camId,
					cd.save_account, cd.save_password, x.toString());
			// Same port as the settings fetch; the request bytes come from
			// CameraRequestDataFactory rather than being built by hand as in doInBackground.
			int sendPort = 6037;
			new Thread(() -> {
				DatagramSocket s = null;

				try
				{
					s = new DatagramSocket();
				    DatagramPacket pack = new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), sendPort);

					s.send(pack);

					int dataSize = 1024;
					byte[] response = new byte[dataSize];

					// The receive blocks for at most 20 seconds; a timeout throws an IOException
					// subclass and ends in the failed toast.
					int timeout = 20 * 1000;
					s.setSoTimeout(timeout);
					DatagramPacket respPack = new DatagramPacket(response, dataSize);
					s.receive(respPack);
					// Only responseCode from the parsed reply is used: 0 means success, and any
					// other value shows the failure toast.
					CameraFailReasonParseData data = new CameraFailReasonParseData(
							response);

					Log.e("william", "resetTime responseCode = "
							+ data.responseCode);
					// Toasts must run on the UI thread, so the result is posted through a Handler
					// on the main looper.
					new Handler(Looper.getMainLooper()).post(() -> {
						if (data.responseCode == 0) {
							ToastUtil.getInstance().showToast(
									OtherSettingsadminTimeInfo.this,
									R.string.success);
						} else {
							ToastUtil.getInstance().showToast(
									OtherSettingsadminTimeInfo.this,
									R.string.failed);
						}
					});

				} catch (SocketException e) {
					e.printStackTrace();
					new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(OtherSettingsadminTimeInfo.this, R.string.failed));
				} catch (UnknownHostException e) {
					e.printStackTrace();
					new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(OtherSettingsadminTimeInfo.this, R.string.failed));
				} catch (IOException e) {
					e.printStackTrace();
					new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(OtherSettingsadminTimeInfo.this, R.string.failed));
				} finally {
					// The socket is closed and the spinner hidden on every path, whether the
					// exchange succeeded or threw.
					if (s != null) {
						s.close();
					}
					if (load_dialog != null && load_dialog.isShowing()) {
						load_dialog.dismiss();
					}
				}
			}).start();
		});

		// The forward arrow and the timezone value row both open CitiesActivity with the same
		// extras and request code.
		admin_forwardArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OtherSettingsadminTimeInfo.this,
						CitiesActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				// Passes the parsed settings and the admin credentials along so CitiesActivity can
				// send its own request.
				bundle.putSerializable("osadtd", osadtd);
				bundle.putSerializable("admin_account", Admin_data[0]);
				bundle.putSerializable("admin_pw", Admin_data[1]);

				intent.putExtras(bundle);
				startActivityForResult(
						intent,
						R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange);
			}
		});

		Button other_settings_back = (Button) findViewById(R.id.other_settings_back);
		other_settings_back.setSelected(true);
		other_settings_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (osadtd != null) {
			// Splits system_up_time, in seconds, into days, hours, minutes and seconds. For
			// example, 90061 gives 1 day (86400), then (90061-86400)/3600 = 1 hour, 90061/60%60 =
			// 1 minute and 90061%60 = 1 second.
			int day = (osadtd.system_up_time) / 86400;
			int hour = (osadtd.system_up_time - (day * 86400)) / 3600;
			int mins = (osadtd.system_up_time) / 60 % 60;
			int secs = (osadtd.system_up_time) % 60;
			if (day == 0 || hour == 0 || mins == 0 || secs == 0) {
				system_day.setText("0");
				system_hour.setText("0");
				system_min.setText("0");
				system_sec.setText("0");
			}
			system_day.setText(String.valueOf(day));
			system_hour.setText(String.valueOf(hour));
			system_min.setText(String.valueOf(mins));
			system_sec.setText(String.valueOf(secs));

			// The device reports its time as six dash-separated fields with a two-digit year. Each
			// single-digit field is zero-padded here, so "7" becomes "07".
			String[] current_time = osadtd.currrent_time.split("-");
			for (int i = 0; i < current_time.length; i++) {
				if (current_time[i].length() < 2) {
					current_time[i] = "0" + current_time[i];
				}
			}

			StringBuffer buffer = new StringBuffer();
			// The year gets a "20" prefix, and the six fields are joined as year/month/day
			// hour:minute:second.
			buffer.append("20" + current_time[0]).append("/");// year
			buffer.append(current_time[1]).append("/");// month
			buffer.append(current_time[2]).append(" ");// date
			buffer.append(current_time[3]).append(":");// hour
			buffer.append(current_time[4]).append(":");// minute
			buffer.append(current_time[5]);// second
			current_time_info.setText(buffer.toString());

			findViewById(R.id.admin_timezone_value).setOnClickListener(

			new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(OtherSettingsadminTimeInfo.this,
									CitiesActivity.class);

							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							bundle.putSerializable("osadtd", osadtd);
							bundle.putSerializable("admin_account",
									Admin_data[0]);
							bundle.putSerializable("admin_pw", Admin_data[1]);

							intent.putExtras(bundle);
							startActivityForResult(
									intent,
									R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange);
						}
					});

			// The device's time zone code is 1-based, so code n shows countries[n-1]; a code
			// outside 1..51 leaves the label's existing text.
			switch (osadtd.time_zone) {
			case 1:
				admin_time_info.setText(countries[0]);
				break;

			case 2:
				admin_time_info.setText(countries[1]);
				break;

			case 3:
				admin_time_info.setText(countries[2]);
				break;

			case 4:
				admin_time_info.setText(countries[3]);
				break;

			case 5:
				admin_time_info.setText(countries[4]);
				break;

			case 6:
				admin_time_info.setText(countries[5]);
				break;

			case 7:
				admin_time_info.setText(countries[6]);
				break;

			case 8:
				admin_time_info.setText(countries[7]);
				break;

			case 9:
				admin_time_info.setText(countries[8]);
				break;

			case 10:
				admin_time_info.setText(countries[9]);
				break;

			case 11:
				admin_time_info.setText(countries[10]);
				break;

			case 12:
				admin_time_info.setText(countries[11]);
				break;

			case 13:
				admin_time_info.setText(countries[12]);
				break;

			case 14:
				admin_time_info.setText(countries[13]);
				break;

			case 15:
				admin_time_info.setText(countries[14]);
				break;

			case 16:
				admin_time_info.setText(countries[15]);
				break;

			case 17:
				admin_time_info.setText(countries[16]);
				break;

			case 18:
				admin_time_info.setText(countries[17]);
				break;

			case 19:
				admin_time_info.setText(countries[18]);
				break;

			case 20:
				admin_time_info.setText(countries[19]);
				break;

			case 21:
				admin_time_info.setText(countries[20]);
				break;

			case 22:
				admin_time_info.setText(countries[21]);
				break;

			case 23:
				admin_time_info.setText(countries[22]);
				break;

			case 24:
				admin_time_info.setText(countries[23]);
				break;

			case 25:
				admin_time_info.setText(countries[24]);
				break;

			case 26:
				admin_time_info.setText(countries[25]);
				break;

			case 27:
				admin_time_info.setText(countries[26]);
				break;

			case 28:
				admin_time_info.setText(countries[27]);
				break;

			case 29:
				admin_time_info.setText(countries[28]);
				break;

			case 30:
				admin_time_info.setText(countries[29]);
				break;

			case 31:
				admin_time_info.setText(countries[30]);
				break;

			case 32:
				admin_time_info.setText(countries[31]);
				break;

			case 33:
				admin_time_info.setText(countries[32]);
				break;

			case 34:
				admin_time_info.setText(countries[33]);
				break;

			case 35:
				admin_time_info.setText(countries[34]);
				break;

			case 36:
				admin_time_info.setText(countries[35]);
				break;

			case 37:
				admin_time_info.setText(countries[36]);
				break;

			case 38:
				admin_time_info.setText(countries[37]);
				break;

			case 39:
				admin_time_info.setText(countries[38]);
				break;

			case 40:
				admin_time_info.setText(countries[39]);
				break;

			case 41:
				admin_time_info.setText(countries[40]);
				break;

			case 42:
				admin_time_info.setText(countries[41]);
				break;

			case 43:
				admin_time_info.setText(countries[42]);
				break;

			case 44:
				admin_time_info.setText(countries[43]);
				break;

			case 45:
				admin_time_info.setText(countries[44]);
				break;

			case 46:
				admin_time_info.setText(countries[45]);
				break;

			case 47:
				admin_time_info.setText(countries[46]);
				break;

			case 48:
				admin_time_info.setText(countries[47]);
				break;

			case 49:
				admin_time_info.setText(countries[48]);
				break;

			case 50:
				admin_time_info.setText(countries[49]);
				break;

			case 51:
				admin_time_info.setText(countries[50]);
				break;
			}

		} else {
			Log.e(_TAG, "Error - ossea is NULL");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Time zone labels indexed by the device's time zone code minus one; the order must match the
	 * codes the device reports.
	 */
	private String[] countries = {
			"(GMT-12:00) Kwajalein",// 1
			"(GMT-11:00) Midway Island, Samoa",// 2
			"(GMT-10:00) Hawaii",// 3
			"(GMT-09:00) Alaska",// 4
			"(GMT-08:00) Pacific Time (USA & Canada)",// 5

			"(GMT-07:00) Arizona",// 6
			"(GMT-07:00) Mountain Time (USA & Canada)",// 7
			"(GMT-06:00) Mexico",// 8
			"(GMT-06:00) Central Time (USA & Canada)",// 9
			"(GMT-05:00) Indiana East, Colombia, Panama",// 10
			"(GMT-05:00) Eastern Time (USA & Canada)", // 11
			"(GMT-04:30) Caracas", // 12
			"(GMT-04:00) Bolivia, Venezuela", // 13
			"(GMT-04:00) Atlantic Time (Canada), Brazil West", // 14
			"(GMT-03:00) Guyana", // 15
			"(GMT-03:00) Brazil East, Greenland", // 16
			"(GMT-02:00) Mid-Atlantic", // 17
			"(GMT-01:00) Azores", // 18
			"(GMT) Gambia, Liberia, Morocco", // 19
			"(GMT) England", // 20
			"(GMT+01:00) Tunisia", // 21

			"(GMT+01:00) France, Germany, Italy", // 22
			"(GMT+02:00) South Africa", // 23
			"(GMT+02:00) Greece, Ukraine, Romania, Turkey",// 24

			"(GMT+03:00) Iraq, Jordan, Kuwait", // 25
			"(GMT+03:00) Moscow, St. Petersburg, Volgograd", // 26
			"(GMT+03:30) Tehran", // 27
			"(GMT+04:00) Armenia", // 28
			"(GMT+04:00) Baku", // 29
			"(GMT+05:00) Pakistan, Russia", // 30
			"(GMT+05:00) Ekaterinburg", // 31
			"(GMT+05:30) Kolkata, Mumbai, New Delhi", // 32
			"(GMT+05:45) Kathmandu", // 33
			"(GMT+06:00) Bangladesh, Russia", // 34
			"(GMT+06:00) Almaty, Novosibirsk", // 35
			"(GMT+06:30) Yangon (Rangoon)", // 36
			"(GMT+07:00) Thailand, Russia", // 37
			"(GMT+07:00) Krasnoyarsk", // 38
			"(GMT+08:00) China, Hong Kong, Australia Western", // 39
			"(GMT+08:00) Singapore, Taiwan, Russia", // 40
			"(GMT+08:00) Irkutsk, Ulaan Bataar", // 41
			"(GMT+09:00) Japan, Korea", // 42
			"(GMT+09:00) Yakutsk", // 43
			"(GMT+09:30) Central Australia", // 44
			"(GMT+09:30) Adelaide", // 45
			"(GMT+10:00) Guam, Russia", // 46
			"(GMT+10:00) Australia", // 47
			"(GMT+11:00) Solomon Islands", // 48
			"(GMT+12:00) Fiji", // 49
			"(GMT+12:00) New Zealand", // 50
			"(GMT+13:00) Nukualofa" // 51
	};

	/**
	 * Fetches the date/time settings over UDP off the UI thread and hands the raw reply to
	 * onPostExecute. A null result means the socket, address, send or receive step failed.
	 */
	private class GetOtherSettingsadminTimeinfoTask extends
			AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsadminTimeInfo.this);
		/**
		 * Set when the user backs out of the progress dialog, so onPostExecute ignores a late
		 * reply.
		 */
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			// A single Back press (repeat count 0) cancels the wait, dismisses the dialog and
			// closes the activity; other keys pass through.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {

			// Credentials come from the launching intent's extras and are kept in Admin_data for
			// the later CitiesActivity launches.
			String admin_account = (String) bundle
					.getSerializable("admin_account");
			String admin_pw = (String) bundle.getSerializable("admin_pw");

			Admin_data[0] = admin_account;
			Admin_data[1] = admin_pw;

			String camId = params[0];

			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
			} catch (SocketException e2) {
				Log.e(_TAG, "SocketException = " + e2.toString());
				return null;
			}

			try {
				// The reply must arrive within ten seconds, or receive throws and the task returns
				// null.
				int timeout = 10 * 1000;
				sock.setSoTimeout(timeout);

				byte[] tempc = EncodingUtils.getBytes(camId, "UTF-8");

				byte[] account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				// The 43 fixed bytes are: 7 header, 4 tag/length, 9 serial, 1 terminator, 2
				// account tag/length, 1 terminator, 2 password tag/length, 1 terminator, 15 for
				// five requested items and 1 end marker. For example, a 5-byte account and 8-byte
				// password give 56 bytes.
				int packet_size = account.length + pw.length + 43;
				byte pktReqCmd[] = new byte[packet_size];
				int j = 0;
				pktReqCmd[j++] = (byte) 0xAB; // magic id
				pktReqCmd[j++] = (byte) 0xCD;
				pktReqCmd[j++] = (byte) 0x00; // length
				// Only the low byte of the length is written, holding the size minus the 4
				// magic/length bytes; 56 bytes gives 52.
				pktReqCmd[j++] = (byte) (packet_size - 4);
				pktReqCmd[j++] = (byte) 0x01; // message format version
				pktReqCmd[j++] = (byte) 0x80; // UIMSG ID
				pktReqCmd[j++] = (byte) 0x01; // UIMSG Version
				// TLV Stream
				// session id
				pktReqCmd[j++] = 0x01; // session id tag
				pktReqCmd[j++] = 0x01; // session id length value
				pktReqCmd[j++] = 0x02; // Serial-No tag value
				pktReqCmd[j++] = 0x0A; // Serial-No length value
				// the serial number is always sent as 9 bytes
				for (int k = 0; k < 9; k++) {
					pktReqCmd[j++] = tempc[k];
				}
				pktReqCmd[j++] = 0x00; // Serial-No terminator
				pktReqCmd[j++] = 0x0E; // Authen user-name tag
				// Length fields count the value plus its terminating zero byte.
				pktReqCmd[j++] = (byte) (account.length + 1);
				for (int k = 0; k < account.length; k++) {
					pktReqCmd[j++] = account[k];
				}
				pktReqCmd[j++] = 0x00; // Authen user-name terminator
				pktReqCmd[j++] = 0x0F; // Authen user-password tag
				pktReqCmd[j++] = (byte) (pw.length + 1);
				for (int k = 0; k < pw.length; k++) {
					pktReqCmd[j++] = pw[k];
				}
				
				pktReqCmd[j++] = 0; // Authen user-password terminator
				// requested items: tag, length 1, value 0
				pktReqCmd[j++] = 0x70;
				pktReqCmd[j++] = 0x01;

				pktReqCmd[j++] = 0x00;
				pktReqCmd[j++] = 0x71;
				pktReqCmd[j++] = 0x01;

				pktReqCmd[j++] = 0x00;
				pktReqCmd[j++] = 0x72;
				pktReqCmd[j++] = 0x01;
				
				pktReqCmd[j++] = 0x00;
				pktReqCmd[j++] = 0x74;
				pktReqCmd[j++] = 0x01;
				
				pktReqCmd[j++] = 0x00;
				pktReqCmd[j++] = 0x73;
				pktReqCmd[j++] = 0x01;

				pktReqCmd[j++] = 0x00;

				pktReqCmd[j++] = (byte) 0xFE; // LSB SoF :0xfe

				// Send data.
				InetAddress dstAddress = null;
				try {
					// The request goes to the loopback address, so something on this device must
					// be listening on port 6037.
					dstAddress = InetAddress.getByName("127.0.0.1");
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, " + "uhe = "
							+ uhe.toString());
					return null;
				}

				int sendPort = 6037;
				DatagramPacket pack = new DatagramPacket(pktReqCmd,
						pktReqCmd.length, dstAddress, sendPort);

				try {
					sock.send(pack);
					// Wait for response.
					int dataSize = 1514;
					// The buffer is 1514 bytes; a longer datagram is truncated by receive.
					byte[] response = new byte[dataSize];
					pack = new DatagramPacket(response, dataSize);

					sock.receive(pack);

					// The whole buffer is returned, not just the received length; parseReply
					// relies on the size field in the header.
					return response;
				} catch (InterruptedIOException iie) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (null != sock) {
					sock.close();
				}
			}

			// Reached after a receive timeout, an IOException or a SocketException, all of which
			// are already logged.
			return null;
		}

		@Override
		protected void onPostExecute(byte[] replyData) {
			// When the user cancelled or the dialog is gone, the reply is dropped so no dialog or
			// view update hits a finishing activity.
			if (!cancelled && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				return;
			}
			// Any transport failure shows a generic error whose OK button closes the screen.
			if (replyData == null) {
				MsgDialog msg_dialog = new MsgDialog(
						OtherSettingsadminTimeInfo.this, R.string.error,
						R.string.get_settings_failed, false, R.string.ok,
						(dialog, which) ->
							        OtherSettingsadminTimeInfo.this.finish()
						);
				msg_dialog.Show();
			}
			else {
				// check reply
				int failed_reason = parseReply(replyData);
				// 0 means the reply passed all header checks and carried response code 0, so it is
				// parsed and shown.
				if (failed_reason == 0) {
					osadtd = new OtherSettingsAdminDateTimeData();
					osadtd.Parse(replyData);
					showSettings();

				} else {
					// Failed reason 5 maps to the get failure text and 4 to the update failure
					// text. Every other value, including parseReply's negative header errors,
					// keeps the generic message.
					int show_reason = R.string.getsettings_get_Other_settings_failed;
					switch (failed_reason) {
					case 5:
						show_reason = R.string.get_settings_failed;
						break;

					case 4:
						show_reason = R.string.settings_updated_failed;
						break;

					case 3:
					case 2:
					case 1:
					case 0:
					default:
						break;
					}
					Log.e(_TAG, "Faield reason = " + failed_reason
							+ ". errId = " + show_reason);
					MsgDialog msg_dialog = new MsgDialog(
							OtherSettingsadminTimeInfo.this, R.string.error,
							show_reason, false, R.string.ok, (dialog, which) -> OtherSettingsadminTimeInfo.this.finish());
					msg_dialog.Show();
				}
			}
		}

		/**
		 * Checks the reply header and scans its TLV stream. It returns 0 on success and the
		 * device's failed reason on a nonzero response code. It returns -1 for a bad magic, -2 for
		 * a bad format version and -3 for an unexpected message id.
		 */
		int parseReply(byte[] pkt) {
			int i;
			int ret = 0;

			int response_code = 1;
			int failed_reason = 1;
			int modelID = 0;
			if ((pkt[0] == (byte) 0xAB)
					&& (pkt[1] == (byte) 0xCD)) {
				// Byte 4 holds the message format version, which must be 1, matching the version
				// sent in the request.
				if (1 != pkt[4]) {
					Log.e(_TAG,
							String.format(
									"message format version %d incorrect",
									pkt[4]));
					return -2;
				}

				// 129 (0x81) is the reply id expected for the 0x80 request sent by doInBackground.
				int uiMsgId = Utility.toUnsigned(pkt[5]);
				if (uiMsgId != 129) {
					Log.e(_TAG, String
							.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)",
									pkt[5],
									129));
					return -3;
				}

				// The big-endian length from bytes 2 and 3 bounds the TLV scan, so bytes past it
				// are ignored.
				int size = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
				i = 6;
				// Each entry is a tag byte, a length byte and then the value. For example, tag 9,
				// length 1, value 0 sets response_code to 0 and moves i forward by 3.
				while (i < size) {
					int id = pkt[i];
					int payloadSize = Utility.toUnsigned(pkt[i + 1]);
					switch (id) {
					case 9: // response code
						response_code = pkt[i + 2];
						break;
				
					case 10: // failed reason
						failed_reason = pkt[i + 2];
						break;
					case 40: // model id
						modelID = pkt[i + 2];
						break;
					default:
						break;
					}
					// The step uses the unsigned length, so unknown tags are skipped whole.
					i = i + 2 + payloadSize;
				}

				Log.d(_TAG, "Parse done!");

				// When no response code tag is present, response_code stays 1 and failed_reason
				// stays 1 unless tag 10 set it, so the reply counts as failed.
				if (response_code == 0) {
					Log.i(_TAG,
							String.format("Play success! modelID = %d", modelID));
				} else {
					Log.e(_TAG, String.format(
							"responseCode = %d, failedReason = %d",
							response_code, failed_reason));
					ret = failed_reason;
				}
			} else {
				// A reply without the 0xAB 0xCD magic is rejected before any other byte is read.
				ret = -1;
				Log.e(_TAG,
						String.format(
								"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
			}

			return ret;
		}

	}

	@Override
	public void onClick(View v) {

	}

}
