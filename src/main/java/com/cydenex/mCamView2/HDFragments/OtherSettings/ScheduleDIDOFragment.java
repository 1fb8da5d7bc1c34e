/*
 * Loads and edits a camera's digital input/output settings: the normal state of the input and
 * output, how the alarm output is triggered, and how long the alarm lasts. onCreateView starts
 * GetOtherSettingsDIDOTask, which sends a UDP request to a local endpoint and, if the reply is
 * accepted, parses it into ossdido_set and calls showSettings to fill and wire the controls. Once
 * the user changes something, the update button appears. SetOtherSettingsScheduleDIDOTask then
 * copies the controls back with setSettings, sends them in a second request and closes the screen.
 * The admin credentials read by the load task are reused by the save task, so saving depends on a
 * finished load.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDiDoData;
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

public class ScheduleDIDOFragment extends SVFragment {
	private static final String _TAG = "ScheduleDIDOFragment";

	Bundle bundle;
	Bundle bundle_return;
	CameraData cd;
	TextView di_ui;
	TextView di_normal_ui;
	TextView di_current_ui;
	TextView do_ui;
	TextView do_normal_ui;
	TextView do_current_ui;
	TextView do_alarm_ui;
	TextView do_alarm_duration_ui;
	Button update_bt;
	ClearableEditText alarm_duration;

	/**
	 * Both fields point to the same object after a load or after setSettings. showSettings reads
	 * ossdido, while setSettings and the save packet read and write ossdido_set.
	 */
	OtherSettingsScheduleDiDoData ossdido;
	/**
	 * Replaced with a freshly parsed object when a load succeeds, so this initial empty instance
	 * only matters if setSettings runs first.
	 */
	OtherSettingsScheduleDiDoData ossdido_set = new OtherSettingsScheduleDiDoData();
	String admin_account;
	/**
	 * Holds the account at index 0 and the password at index 1. The load task's background step
	 * fills it from the fragment arguments, and the save task only reads it.
	 */
	String[] Admin_data = new String[2];
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Stays false until the loaded values are on screen, so listeners fired during setup never
	 * reveal the update button.
	 */
	boolean is_init_finish = false;
	int di_status;

	/**
	 * Both values are read per camera in onCreateView. When the option is set, each outgoing
	 * packet is passed through AppUtils.addFixedIp with fixedIp.
	 */
	private boolean needAddFixedIp = false;
	private int fixedIp;


	public static ScheduleDIDOFragment newInstance(Bundle bundle)
	{
		ScheduleDIDOFragment fragment = new ScheduleDIDOFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retView =  inflater.inflate(R.layout.other_settings_schedule_didosettings,
				container, false);
		setSVFragmentView(retView);
		ViewGroup viewGroup = (ViewGroup)retView.findViewById(R.id.relayout);
		setupCustomTextFont(viewGroup);

		bundle = getArguments();

		if ( bundle != null )
		{
			cd = (CameraData) bundle.getSerializable( "CameraData" );
			if ( cd != null )
			{
				// Any option value above zero turns the extra fixed-IP step on for both requests.
				needAddFixedIp = (AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0)? true : false;
				fixedIp = (int)AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
				// The camera id is the only parameter, and it is also the source of the nine name
				// bytes written into every request.
				new GetOtherSettingsDIDOTask().execute( cd.camId );
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
		return retView;
	}

	/**
	 * Copies the on-screen state into ossdido_set before a save. Toggles map to 0 when checked and
	 * 1 when not, and the trigger is chosen by the order of the checks below.
	 */
	public void setSettings()
	{
		int i;
		final ToggleButton di_normal_bn = (ToggleButton) findViewById( R.id.other_settings_di_normal_status );
		final ToggleButton do_normal_bn = (ToggleButton)findViewById(R.id.other_settings_do_normal_status);
		final RadioButton alarm_schedule_rb = (RadioButton)findViewById(R.id.other_schedule_schedule_radioButton);
		final RadioButton alarm_active_rb = (RadioButton)findViewById(R.id.othe_schedule_active_radioButton);
		final RadioButton alarm_normal_rb = (RadioButton)findViewById(R.id.other_schedule_normal_radioButton);
		alarm_duration= (ClearableEditText)findViewById(R.id.other_schedule_do_alarm_duration_editText);
		final CheckBox motion_cb = (CheckBox)findViewById(R.id.do_motion_cb);
		final CheckBox di_cb = (CheckBox)findViewById(R.id.do_di_cb);
		// An empty or non-numeric duration keeps the previously loaded value.
		try {
			i = Integer.valueOf( alarm_duration.getText().toString());
		} catch (NumberFormatException e) {
			i = ossdido_set.do_alarm_duration;
		}
		ossdido_set.do_alarm_duration =i;

		// A checked toggle stores 0, matching showSettings, which checks the toggle when the
		// loaded value is 0.
		if( di_normal_bn.isChecked() )
		{
			ossdido_set.di_normal = 0;
			ossdido = ossdido_set;
		}
		else
		{
			ossdido_set.di_normal =1;
			ossdido = ossdido_set;
		}

		if( do_normal_bn.isChecked() )
		{
			ossdido_set.do_normal =0;
			ossdido = ossdido_set;
		}
		else
		{
			ossdido_set.do_normal =1;
			ossdido = ossdido_set;
		}
		// Later checks overwrite earlier ones, so a checked checkbox beats any radio button. The
		// listeners normally keep radios and checkboxes exclusive anyway.
		if( alarm_schedule_rb.isChecked() )
			ossdido_set.do_alarm_trigger = 4;
		if( alarm_active_rb.isChecked() )
			ossdido_set.do_alarm_trigger = 8;
		if( alarm_normal_rb.isChecked() )
			ossdido_set.do_alarm_trigger = 0;
		if( motion_cb.isChecked() )
			ossdido_set.do_alarm_trigger = 1;
		if( di_cb.isChecked() )
			ossdido_set.do_alarm_trigger = 2;
		// Motion alone gives 1 and DI alone gives 2, so both together give 3, the two values
		// combined. This mirrors case 3 in showSettings.
		if ( (di_cb.isChecked()) && (motion_cb.isChecked())  )
		{
			ossdido_set.do_alarm_trigger = 3;
		}
	}

	/**
	 * Binds the labels and buttons, installs the listeners that keep the trigger controls
	 * consistent, then shows the values from ossdido. If ossdido is null, the screen closes
	 * instead.
	 */
	public void showSettings()
	{
		di_ui = (TextView)findViewById(R.id.other_schedule_digi_input);
		di_ui.setSelected(true);
		di_normal_ui = (TextView)findViewById(R.id.other_schedule_nor_status1);
		di_normal_ui.setSelected(true);
		di_current_ui = (TextView)findViewById(R.id.other_schedule_curr_status1);
		di_current_ui.setSelected(true);
		do_ui = (TextView)findViewById(R.id.other_schedule_digi_output);
		do_ui.setSelected(true);
		do_normal_ui = (TextView)findViewById(R.id.other_schedule_nor_status2);
		do_normal_ui.setSelected(true);
		do_current_ui = (TextView)findViewById(R.id.other_schedule_curr_status2);
		do_current_ui.setSelected(true);
		do_alarm_ui = (TextView)findViewById(R.id.other_schedule_do_alarm);
		do_alarm_ui.setSelected(true);
		do_alarm_duration_ui = (TextView)findViewById(R.id.other_schedule_do_alarm_duration);
		do_alarm_duration_ui.setSelected(true);

		Button mbackBtn = (Button) findViewById(R.id.other_settings_back);
		mbackBtn.setSelected(true);
		mbackBtn.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) { backEvent(); }
		});

		update_bt=(Button)findViewById(R.id.dido_update_button);
		update_bt.setSelected(true);
		// Hidden until the user edits something, and backEvent uses this visibility to decide
		// whether to offer saving.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v)
			{
				if( cd != null ) {
					new SetOtherSettingsScheduleDIDOTask()
							.execute(cd.camId);
				} else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}
		});

		final ToggleButton di_normal_bn = (ToggleButton) findViewById( R.id.other_settings_di_normal_status );
		final ToggleButton do_normal_bn = (ToggleButton)findViewById(R.id.other_settings_do_normal_status);
		final TextView di_current_tv = (TextView)findViewById(R.id.other_schedule_normal1);
		final TextView do_current_tv = (TextView)findViewById(R.id.other_schedule_normal2);
		final RadioButton alarm_schedule_rb = (RadioButton)findViewById(R.id.other_schedule_schedule_radioButton);
		alarm_schedule_rb.setSelected(true);
		final RadioButton alarm_active_rb = (RadioButton)findViewById(R.id.othe_schedule_active_radioButton);
		alarm_active_rb.setSelected(true);
		final RadioButton alarm_normal_rb = (RadioButton)findViewById(R.id.other_schedule_normal_radioButton);
		alarm_normal_rb.setSelected(true);
		final ClearableEditText alarm_duration= (ClearableEditText)findViewById(R.id.other_schedule_do_alarm_duration_editText);
		final CheckBox motion_cb = (CheckBox)findViewById(R.id.do_motion_cb);
		motion_cb.setSelected(true);
		final CheckBox di_cb = (CheckBox)findViewById(R.id.do_di_cb);
		di_cb.setSelected(true);

		// Each listener reveals the update button only after loading has finished, so programmatic
		// changes made while the screen is being filled do not count as edits.
		di_normal_bn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
		    }
		});

		do_normal_bn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
		    }
		});

		// The two checkboxes can combine, but they exclude the three radio buttons. Clearing the
		// last checked box, for example motion while DI is off, falls back to the normal radio so
		// one trigger always stays selected.
		motion_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if(motion_cb.isChecked() )
				{
					alarm_schedule_rb.setChecked( false );
					alarm_active_rb.setChecked( false );
					alarm_normal_rb.setChecked( false );
				}else
				if(true != di_cb.isChecked())
				{
					alarm_normal_rb.setChecked(true);
				}
			}
		});

		di_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (di_cb.isChecked()) {
					alarm_schedule_rb.setChecked(false);
					alarm_active_rb.setChecked(false);
					alarm_normal_rb.setChecked(false);
				} else
				   if(true != motion_cb.isChecked())
				   {
					   alarm_normal_rb.setChecked(true);
				   }
			}
		});

		// Choosing any of the three radio buttons clears the other two and both checkboxes,
		// leaving exactly one trigger, with value 4, 8 or 0 in setSettings.
		alarm_schedule_rb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if(alarm_schedule_rb.isChecked() )
				{
					di_cb.setChecked( false);
					alarm_active_rb.setChecked( false );
					alarm_normal_rb.setChecked( false );
					motion_cb.setChecked(false);
				}
			}
		});

		alarm_active_rb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if(alarm_active_rb.isChecked() )
				{
					di_cb.setChecked( false);
					alarm_schedule_rb.setChecked( false );
					alarm_normal_rb.setChecked( false );
					motion_cb.setChecked(false);
				}
			}
		});

		alarm_normal_rb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if(alarm_normal_rb.isChecked() )
				{
					di_cb.setChecked( false);
					alarm_schedule_rb.setChecked( false );
					alarm_active_rb.setChecked( false );
					motion_cb.setChecked(false);
				}

			}
		});

		// Only after ossdido is set by a successful load does the screen show values. Status
		// values of 0 display as normal and any other value as active.
		if(null != ossdido )
		{
			alarm_duration.setText( String.valueOf (ossdido.do_alarm_duration) );
			if(0 == ossdido.di_normal)
			{
				di_normal_bn.setChecked(true);
			}else
			{
				di_normal_bn.setChecked( false );
			}

			if(0 == ossdido.do_normal)
			{
				do_normal_bn.setChecked( true );
			}else
			{
				do_normal_bn.setChecked( false );
			}

			if(0 == ossdido.di_current)
			{
				di_current_tv.setText( R.string.schedule_normal );
			}else
			{
				di_current_tv.setText( R.string.schedule_active  );
			}

			if(0 == ossdido.do_current)
			{
				do_current_tv.setText( R.string.schedule_normal );
			}else
			{
				do_current_tv.setText( R.string.schedule_active  );
			}

			// Reverses the encoding in setSettings. An unlisted trigger value leaves every trigger
			// control unchecked.
			switch (ossdido.do_alarm_trigger) {
				case 0:
					alarm_normal_rb.setChecked( true );
					break;
				case 1:
					motion_cb.setChecked( true );
					break;
				case 2:
					di_cb.setChecked( true );
					break;
				case 3:
					motion_cb.setChecked( true );
					di_cb.setChecked( true );
					break;
				case 4:
					alarm_schedule_rb.setChecked( true );
					break;
				case 8:
					alarm_active_rb.setChecked( true );
					break;
				default:
					break;
			}

			// Called only after the duration text and toggles have been filled from the loaded
			// data.
			setSVTextWatch(getSVFragmentView());

		} else {
			Log.e(_TAG, "Error - osd is NULL");
			finish();
		}
	}

	/**
	 * With unsaved edits (the update button visible), the user is asked to save. Yes runs the save
	 * task, which closes the screen itself, and No closes without saving.
	 */
	private void backEvent()
	{
		if (update_bt.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialog, which) -> {
						if( cd != null ) {
							new SetOtherSettingsScheduleDIDOTask()
									.execute(cd.camId);
						} else {
							Log.e(_TAG, "Error - CameraData is NULL");
						}
					})
					.setNegativeButton(R.string.no, (dialog, which) -> finish())
					.setCancelable(false)
					.create()
					.show();

		} else {
			finish();
		}
	}

	/**
	 * Builds and sends the get DI/DO request, waits for one reply, and turns an accepted reply
	 * into the settings shown on screen. A null result from the background step means no usable
	 * reply.
	 */
	private class GetOtherSettingsDIDOTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() 
		{
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {

			// Runs on the background thread and fills Admin_data, which the save task later reads.
			String get_admin_account = (String) bundle.getSerializable( "admin_account" );
			String get_admin_pw = (String) bundle.getSerializable( "admin_pw" );
			Admin_data[0] = get_admin_account;
			Admin_data[1] =get_admin_pw;

			byte [] pkt = null;
			byte [] return_bytes = null;
			String name = params[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// A reply missing after 10 seconds raises InterruptedIOException, which leads to a
				// null result and the failure dialog.
				sock.setSoTimeout(10000);
				byte [] byteCameraName = EncodingUtils.getBytes(name, "UTF-8");
				byte [] byteAdminName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte [] byteAdminPwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				int authLen = byteAdminName.length + byteAdminPwd.length;
				// For a 5-byte account and a 4-byte password, authLen is 9, so the packet is 48 +
				// 9 + 16 = 73 bytes and its tail lands at index 72.
				pkt = new byte[48 + authLen + 16];
				// magic number
				pkt[0] = (byte)0xAB;
				pkt[1] = (byte)0xCD;
				// msg len
				pkt[2] = 0;
				// Only the low length byte is written, and byte 2 stays 0. With authLen 9 this is
				// 69, but any authLen above 195 would wrap the value past 255.
				pkt[3] = (byte)(48 + authLen + 12);
				// header => pkt[4]~pkt[7]
				pkt[4] = 0x01;      // message format version
				pkt[5] = 0x70;      // message type = 0x70 = GSS_MSG_GET_DI_DO_INFO_REQ
				pkt[6] = 0x01;      // account type
				pkt[7] = 0x01;      // user identity

				// admin identity
				pkt[8] = 0x01;      // role of the user
				pkt[9] = 0x02;      // iden_len
				pkt[10] = 0x0a;     // iden type
				// Exactly the first nine UTF-8 bytes of the camera id are sent. A shorter id
				// throws ArrayIndexOutOfBoundsException here.
				pkt[11] = byteCameraName[0];
				pkt[12] = byteCameraName[1];
				pkt[13] = byteCameraName[2];
				pkt[14] = byteCameraName[3];
				pkt[15] = byteCameraName[4];
				pkt[16] = byteCameraName[5];
				pkt[17] = byteCameraName[6];
				pkt[18] = byteCameraName[7];
				pkt[19] = byteCameraName[8];

				pkt[20] = 0x00;
				pkt[21] = 0x0e;
				// The stored length counts one extra byte for the zero written right after the
				// name. The password follows the same pattern below.
				pkt[22] = (byte)(byteAdminName.length + 1); // creator name length
				for(int i = 0 ; i < byteAdminName.length ; i++)
				{
					pkt[23+i] = byteAdminName[i];
				}

				pkt[23+byteAdminName.length] = 0;
				pkt[24+byteAdminName.length] = 0x0f;
				pkt[25+byteAdminName.length] = (byte)(byteAdminPwd.length + 1); // creator pwd length
				for(int i = 0 ; i < byteAdminPwd.length ; i++)
				{
					pkt[26+byteAdminName.length+i] = byteAdminPwd[i];
				}

				pkt[26 + byteAdminName.length + byteAdminPwd.length] = 0; // user type

				// With a 5-byte account and a 4-byte password, OFFSET is 27 + 9 = 36, the first
				// index after the zero user type byte.
				int OFFSET = 27 + byteAdminName.length + byteAdminPwd.length;
				// Six variables follow, each one type byte, a length of 4 and four zero bytes,
				// naming the values the reply should carry.
				pkt[OFFSET] = (byte)0x90; // GSS_DI_CURRENT_STATUS
				pkt[OFFSET + 1] = (byte)0x04;  //length
				pkt[OFFSET+2] = 0x00;
				pkt[OFFSET+3] = 0x00;
				pkt[OFFSET+4] = 0x00;
				pkt[OFFSET+5] = 0x00;


				pkt[OFFSET + 6] = (byte)0x8f;  // GSS_DI_NORMAL_STATUS
				pkt[OFFSET + 7] = (byte)0x04;  // length
				pkt[OFFSET + 8] = 0x00;
				pkt[OFFSET + 9] = 0x00;
				pkt[OFFSET + 10] = 0x00;
				pkt[OFFSET + 11] = 0x00;

				pkt[OFFSET + 12] = (byte)0x93;  // GSS_DO_TRIGGER_BY
				pkt[OFFSET + 13] = (byte)0x04;  // length
				pkt[OFFSET + 14] = 0x00;
				pkt[OFFSET + 15] = 0x00;
				pkt[OFFSET + 16] = 0x00;
				pkt[OFFSET + 17] = 0x00;

				pkt[OFFSET + 18] = (byte)0x92;  // GSS_DO_CURRENT_STATUS
				pkt[OFFSET + 19] = (byte)0x04;  // length
				pkt[OFFSET + 20] = 0x00;
				pkt[OFFSET + 21] = 0x00;
				pkt[OFFSET + 22] = 0x00;
				pkt[OFFSET + 23] = 0x00;

				pkt[OFFSET + 24] = (byte)0x91;  // GSS_DO_NORMAL_STATUS
				pkt[OFFSET + 25] = (byte)0x04;  // length
				pkt[OFFSET + 26] = 0x00;
				pkt[OFFSET + 27] = 0x00;
				pkt[OFFSET + 28] = 0x00;
				pkt[OFFSET + 29] = 0x00;

				pkt[OFFSET + 30] = (byte)0x94;  // do alarm duration
				pkt[OFFSET + 31] = (byte)0x04;  // length
				pkt[OFFSET + 32] = 0x00;
				pkt[OFFSET + 33] = 0x00;
				pkt[OFFSET + 34] = 0x00;
				pkt[OFFSET + 35] = 0x00;

				// OFFSET + 36 is the last index of the array, for example 36 + 36 = 72 in the
				// 73-byte case above.
				pkt[OFFSET + 36] = (byte)0xfe;  // tail

				if (needAddFixedIp) {
					// Replaces pkt with the array returned by addFixedIp, so the sent length comes
					// from the new array.
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
				}

				InetAddress dns_server = InetAddress.getByName("127.0.0.1");
				// The request goes to UDP port 6037 on the local host, and the reply is read from
				// the same socket.
				DatagramPacket outPacket = new DatagramPacket(pkt, pkt.length, dns_server, 6037);
				try {
					sock.send(outPacket);
					// Only one datagram is read, of at most 1514 bytes. Its meaningful length
					// comes from the header, not from the packet.
					return_bytes = new byte[1514];
					DatagramPacket recvPacket = new DatagramPacket(return_bytes, return_bytes.length);
					sock.receive(recvPacket);

				}catch (InterruptedIOException iioe)
				{
					Log.i(_TAG, "sock.receive timeout!!!");
					sock.close();
					return null;
				}
				catch (IOException ie)
				{
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					sock.close();
					return null;
				}
			}catch (UnknownHostException uhe)
			{
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				sock.close();
				return null;
			} catch (SocketException soe) {
				Log.e(_TAG, "SocketException = " + soe.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			// Returns the whole receive buffer, and parseReply uses the length in bytes 2 and 3 to
			// stop reading.
			return return_bytes;
		}

		/**
		 * Runs on the UI thread. A missing reply, or a parseReply code other than 0, shows an
		 * error dialog whose OK button closes the screen.
		 */
		protected void onPostExecute(byte[] result) 
		{
			dismissLoadingDialog();
			
		    if (result == null) {

				new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();

			} else {
				int reason = parseReply(result);
				if (reason != 0) {
					int errId = -1;
					switch (reason) {
						// Reason codes 4 and 5 come from the reply's result-reason variable. The
						// negative header errors and all other codes fall to the default message.
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
					}

					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish()).Show();
					return;
				}

				// The full buffer is handed to Parse, which extracts the individual DI/DO values
				// from the same reply that parseReply just accepted.
				ossdido_set = new OtherSettingsScheduleDiDoData();
				ossdido_set.Parse(result);
				ossdido = ossdido_set;

				showSettings();
				// Set only after showSettings returns, so the checks done while filling the
				// controls do not reveal the update button.
				is_init_finish = true;
			}
		}

		/**
		 * Returns -1, -2 or -3 for a wrong magic, version or message type. Otherwise it returns 0
		 * when the result code is 0, or the reported reason, which defaults to 1 if the reply
		 * carries none.
		 */
		int parseReply(byte[] reply) {
			if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
				return -1;
			}

			if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
				return -2;
			}

			if (0x71 != reply[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DI_DO_INFO_REP(%d)", reply[5], 0x71));
				return -3;
			}

			// Big-endian 16-bit length: bytes 0x00 and 0x45 give 69, so variables are read while
			// index is below 69.
			int msg_len = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);
			int index = 6;
			byte modelID = 0;                   // GSS_MODEL_ID
			byte responseCode = 0x01;           // GSS_RESULT_CODE
			byte failedReason = 0x01;           // GSS_RESULT_REASON
			// Each variable is a type byte, a length byte and that many value bytes. For example,
			// 0x09 0x01 0x00 at index 6 sets responseCode to 0 and moves index to 9.
			while (index < msg_len) {
				switch (reply[index]) {
					case 0x09:
						responseCode = reply[index + 2];   // GSS_RESULT_CODE
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					case 0x0a:
						failedReason = reply[index + 2];   // GSS_RESULT_REASON
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					case 0x28:  // GSS_MODEL_ID
						modelID = reply[index + 2];
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					default:
						index += Utility.toUnsigned(reply[index + 1]) + 2;
				}
			}

			Log.d(_TAG, "Parse done!");

			// Without a result-code variable, responseCode keeps its initial 1, so the reply
			// counts as failed.
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));

				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

				return failedReason;
			}
		}

	}
	
	
	/**
	 * Saves the settings shown on screen. On success the screen closes, and on failure an error
	 * dialog is shown whose OK also closes it.
	 */
	private class SetOtherSettingsScheduleDIDOTask extends AsyncTask<String, Void, byte[]>
	{

		@Override
		protected void onPreExecute() 
		{
			showLoadingDialog();
			// Runs on the UI thread before doInBackground, so ossdido_set holds the control values
			// before the packet is built from it.
			setSettings();
		}

		@Override
		protected byte[] doInBackground(String... params) 
		{
			byte [] pkt = null;
			byte [] return_bytes = null;
			String name = params[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// Waits up to 20 seconds for the reply, twice as long as the load request.
				sock.setSoTimeout(20000);
				byte [] byteCameraName = EncodingUtils.getBytes(name, "UTF-8");
				byte [] byteAdminName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte [] byteAdminPwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				int authLen = byteAdminName.length + byteAdminPwd.length;
				// Four variables of six bytes plus a tail give 48 + authLen + 4 bytes. With
				// authLen 9 that is 61 bytes, and the tail at OFFSET + 24 is index 60.
				pkt = new byte[48 + authLen + 4];
				// magic number
				pkt[0] = (byte)0xAB;
				pkt[1] = (byte)0xCD;
				// msg len
				pkt[2] = 0;
				pkt[3] = (byte)(48 + authLen);
				// header => pkt[4]~pkt[7]
				pkt[4] = 0x01;      // message format version
				pkt[5] = 0x72;      // message type = 0x72 (set DI/DO info request)
				pkt[6] = 0x01;      // account type
				pkt[7] = 0x01;      // user identity

				// admin identity
				pkt[8] = 0x01;      // role of the user
				pkt[9] = 0x02;      // iden_len
				pkt[10] = 0x0a;     // iden type
				pkt[11] = byteCameraName[0];
				pkt[12] = byteCameraName[1];
				pkt[13] = byteCameraName[2];
				pkt[14] = byteCameraName[3];
				pkt[15] = byteCameraName[4];
				pkt[16] = byteCameraName[5];
				pkt[17] = byteCameraName[6];
				pkt[18] = byteCameraName[7];
				pkt[19] = byteCameraName[8];

				pkt[20] = 0x00;
				pkt[21] = 0x0e;
				pkt[22] = (byte)(byteAdminName.length + 1); // creator name length
				for(int i = 0 ; i < byteAdminName.length ; i++) {
					pkt[23+i] = byteAdminName[i];
				}

				pkt[23+byteAdminName.length] = 0;
				pkt[24+byteAdminName.length] = 0x0f;
				pkt[25+byteAdminName.length] = (byte)(byteAdminPwd.length + 1); // creator pwd length

				for(int i = 0 ; i < byteAdminPwd.length ; i++) {
					pkt[26+byteAdminName.length+i] = byteAdminPwd[i];
				}

				pkt[26 + byteAdminName.length + byteAdminPwd.length] = 0; // user type

				int OFFSET = 27 + byteAdminName.length + byteAdminPwd.length;

				// Each value is written as four big-endian bytes from toByteArray, after its type
				// byte and a length of 4.
				byte di_normal[]= toByteArray(ossdido_set.di_normal);
				pkt[OFFSET ] = (byte)0x8f; // GSS_DI_NORMAL_STATUS variable type
				pkt[OFFSET + 1] = (byte)0x04;  //length
				pkt[OFFSET+2] = di_normal[0];
				pkt[OFFSET+3] = di_normal[1];
				pkt[OFFSET+4] = di_normal[2];
				pkt[OFFSET+5] = di_normal[3];

				byte do_normal[]= toByteArray(ossdido_set.do_normal);
				pkt[OFFSET + 6] = (byte)0x91;  // GSS_DO_NORMAL_STATUS
				pkt[OFFSET+7] = (byte)0x04;  // length
				pkt[OFFSET+8] = do_normal[0];
				pkt[OFFSET+9] = do_normal[1];
				pkt[OFFSET+10] = do_normal[2];
				pkt[OFFSET+11] = do_normal[3];

				byte do_alarm_trigger[] = toByteArray(ossdido_set.do_alarm_trigger);
				pkt[OFFSET + 12] = (byte)0x93;  // GSS_DO_TRIGGER_BY
				pkt[OFFSET + 13] = (byte)0x04;  // length
				pkt[OFFSET +14] = do_alarm_trigger[0];
				pkt[OFFSET +15] = do_alarm_trigger[1];
				pkt[OFFSET +16] = do_alarm_trigger[2];
				pkt[OFFSET +17] = do_alarm_trigger[3];

				byte do_alarm_duration[]= toByteArray(ossdido_set.do_alarm_duration);
				pkt[OFFSET + 18] = (byte)0x94;  // do alarm duration
				pkt[OFFSET +19] = (byte)0x04;  // length
				pkt[OFFSET +20] = do_alarm_duration[0];
				pkt[OFFSET +21] = do_alarm_duration[1];
				pkt[OFFSET +22] = do_alarm_duration[2];
				pkt[OFFSET + 23] = do_alarm_duration[3];

				pkt[OFFSET + 24] = (byte)0xfe;		// tail

				if (needAddFixedIp) {
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
				}

				InetAddress dns_server = InetAddress.getByName("127.0.0.1");
				DatagramPacket outPacket = new DatagramPacket(pkt, pkt.length, dns_server, 6037);
				try {
					sock.send(outPacket);
					return_bytes = new byte[1514];
					DatagramPacket recvPacket = new DatagramPacket(return_bytes, return_bytes.length);
					sock.receive(recvPacket);

				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
					sock.close();
					return null;
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					sock.close();
					return null;
				}
			}catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				sock.close();
				return null;
			} catch (SocketException soe) {
				Log.e(_TAG, "SocketException = " + soe.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return return_bytes;
	     }

		protected void onPostExecute(byte[] result) 
		{
		   dismissLoadingDialog();
		   if (result == null) { 
		    
				new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
			} else {

				// This parser expects reply type 0x73 instead of 0x71, but reads the result code
				// the same way.
				int reason = parseReply(result);
				if (reason == 0) {

					// Only a success closes the screen without a dialog, and the edited values are
					// not re-read from the device.
					finish();

					return;
				}

				int errId = -1;
				switch (reason) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					default:
						errId = R.string.settings_updated_failed;
						break;
				}

				Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
				new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish()).Show();
		     }
        }

		/**
		 * Same walk as the load parser, but variable 0x01 is skipped explicitly and any
		 * unrecognised variable is logged before being skipped.
		 */
		int parseReply(byte[] reply) {
			if (reply[0] != (byte)0xAB || reply[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
				return -1;
			}

			if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
				return -2;
			}

			if (0x73 != reply[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DI_DO_INFO_REP(%d)", reply[5], 0x73));
				return -3;
			}

			int msg_len = ((reply[2] & 0xff) << 8) + (reply[3] & 0xff);

			int index = 6;
			byte modelID = 0;                   // GSS_MODEL_ID
			byte responseCode = 0x01;           // GSS_RESULT_CODE
			byte failedReason = 0x01;           // GSS_RESULT_REASON
			while (index < msg_len) {
				switch (reply[index]) {
					case 0x01:
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					case 0x09:
						responseCode = reply[index + 2];   // GSS_RESULT_CODE
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					case 0x0a:
						failedReason = reply[index + 2];   // GSS_RESULT_REASON
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					case 0x28:  // GSS_MODEL_ID
						modelID = reply[index + 2];
						index += Utility.toUnsigned(reply[index + 1]) + 2;
						break;

					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", reply[index]));
						index += Utility.toUnsigned(reply[index + 1]) + 2;
				}
			}

			Log.d(_TAG, "Parse done!");

			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));

				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

				return failedReason;
			}
		}

		// big-endian 4-byte encoding
		public byte[] toByteArray(int value) {
			// The lowest byte is filled first into index 3. For example, 300 becomes 0x00 0x00
			// 0x01 0x2C, and a negative value keeps its sign bits as 0xFF bytes.
			byte[] ret = new byte[4];
			for (int i = 3; i > -1; i--) {
				ret[i] = new Integer(value & 0xff).byteValue();
				value >>= 8;
			}
			return ret;
		}

     }

	@Override
	public void onBackPressed() {
		// backEvent runs first, and may show the save question or call finish, before the base
		// class handles the back press.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public void onShowUpdate(boolean isFinish) {
		// Any update notice from the base class counts as an edit, revealing the button that
		// backEvent checks before offering to save.
		update_bt.setVisibility(View.VISIBLE);
		super.onShowUpdate(isFinish);
	}

}
