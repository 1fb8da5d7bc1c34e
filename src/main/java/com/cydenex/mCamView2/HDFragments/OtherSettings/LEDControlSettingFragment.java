package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 *	Class to interact with Status light to show and Update status light status in Video settings.
 */
public class LEDControlSettingFragment extends SVFragment implements OnClickListener {
	private static final String _TAG			= "LEDControlSetting";
	/**
	 * Replaced by a fresh instance filled from the reply in GetVideoSettingsTask.onPostExecute;
	 * the initial object is only a placeholder that keeps showSettings' null check false-safe.
	 */
	VideoSettingsData vsd_get					= new VideoSettingsData();
	/**
	 * Stays null until a read succeeds, then points at the same object as vsd_get, so writing
	 * ledMode here also changes vsd_get.
	 */
	VideoSettingsData vsd_set;
	RadioButton button_normal;
	RadioButton button_alwaysOff;
	RadioButton button_conditionalOff;
	RelativeLayout relative_normal;
	RelativeLayout relative_alwaysOff;
	RelativeLayout relative_conditionalOff;
	CameraData cd;
	/**
	 * Holds 0, 1 or 2 for Normal, Always off and Conditional off, as set by onClick; it stays -1
	 * until the user taps an option after the settings have loaded.
	 */
	int returned_statusLED 						= -1;
	Bundle bundle;
	ZwaveShareData shareData					= ZwaveShareData.instance();
	/**
	 * Index 0 is the account and index 1 the password; SetVideoSettingsTask reads both to build
	 * the request.
	 */
	String[] Admin_data 						= new String[2];
	private final static int Authentication_dialog = 0;
	/**
	 * Becomes true only after showSettings has checked the loaded option, so that programmatic
	 * check does not reveal the update button.
	 */
	boolean is_init_finish 						= false;
	/**
	 * Filled from AppUtils for this camera; when true, both tasks pass their finished packet
	 * through AppUtils.addFixedIp with fixedIp.
	 */
	private boolean needAddFixedIp				= false;
	private int fixedIp;
	Button update_bt;
	Intent intent;

	/**
	 * Arguments are expected to carry "CameraData", "admin_account" and "admin_pw"; without a
	 * CameraData entry no settings are read.
	 */
	public static LEDControlSettingFragment newInstance(Bundle bundle) {
		LEDControlSettingFragment fragment = new LEDControlSettingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// backEvent may show a save prompt or call finish before the default back handling runs.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view =  inflater.inflate(R.layout.set_statusled, container, false);
		//====================Set Custom font===========================
		setSVFragmentView(view);
		ViewGroup mViewGroup = (ViewGroup) view.findViewById(R.id.relayout);
		setupCustomTextFont(mViewGroup);

		// The read task starts before the views below are looked up, but its result only arrives
		// on the UI thread after onCreateView has returned, so the radio buttons exist when
		// showSettings runs.
		bundle = this.getArguments();
		if (bundle != null) {
			cd =(CameraData)bundle.getSerializable("CameraData");
			if(cd!=null) {
				String admin_account = (String) bundle.getSerializable("admin_account");
				String admin_pw = (String) bundle.getSerializable("admin_pw");
				// Any option value above zero turns on the fixed-IP step for both requests.
				needAddFixedIp = (AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0);
				fixedIp = (int)AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
				Admin_data[0] = admin_account;
				Admin_data[1] = admin_pw;
				new GetVideoSettingsTask().execute(cd.camId);
			}
		}
		button_normal = (RadioButton) findViewById(R.id.RadioButton_Normal);
		button_normal.setSelected(true);
		Resources res = getActivity().getResources();
		Configuration conf = res.getConfiguration();
		conf.locale.getCountry().equals("JP");

		button_alwaysOff = (RadioButton) findViewById(R.id.RadioButton_AlwaysOff);
		button_alwaysOff.setSelected(true);
		button_conditionalOff = (RadioButton) findViewById(R.id.RadioButton_ConditionalOff);
		button_conditionalOff.setSelected(true);
		// All three listeners do the same thing: once loading is done, any checked-state change
		// shows the update button to mark unsaved changes.
		button_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
			}
		});
		button_alwaysOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
			}
		});
		button_conditionalOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(is_init_finish)
					update_bt.setVisibility(View.VISIBLE);
			}
		});
		relative_normal = (RelativeLayout) findViewById(R.id.RelativeLayout_Normal);
		relative_alwaysOff = (RelativeLayout) findViewById(R.id.RelativeLayout_AlwaysOff);
		relative_conditionalOff = (RelativeLayout) findViewById(R.id.RelativeLayout_ConditionalOff);

		update_bt = (Button) findViewById(R.id.update_btn);
		update_bt.setSelected(true);
		// Hidden until the user changes an option; backEvent uses its visibility to decide whether
		// to offer saving.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// When save_admin is 1 and an account is stored, the save runs straight away; in
				// every other case the authentication dialog asks for credentials first.
				if (1 == cd.save_admin) {
					if (Admin_data[0] == null || Admin_data[0].equals("")) {
						createDialog(Authentication_dialog).show();
					} else {
						// The update button can only be visible after a successful read, so
						// vsd_set is set by this point.
						vsd_set.ledMode = (byte)returned_statusLED;
						new SetVideoSettingsTask().execute(cd.camId);
					}
				} else {
					createDialog(Authentication_dialog).show();
				}
			}
		});

		Button cancel_button = (Button) findViewById(R.id.cancel_videoSettings);
		cancel_button.setSelected(true);
		cancel_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				backEvent();
			}
		});

		return view;
	}

	/**
	 * Used by both the cancel button and the back key. If the update button is visible, "yes"
	 * follows the same credential check and save path as the update button, while "no" or
	 * cancelling the prompt leaves without saving.
	 */
	private void backEvent() {
		// Pending changes: ask whether to save them before leaving.
		if(update_bt.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialog, which) -> {
						if (1 == cd.save_admin) {
							if (Admin_data[0] == null || Admin_data[0].equals("")) {
								createDialog(Authentication_dialog).show();
							} else {
								vsd_set.ledMode = (byte)returned_statusLED;
								new SetVideoSettingsTask().execute(cd.camId);
							}
						} else {
							createDialog(Authentication_dialog).show();
						}
					})
					.setNegativeButton(R.string.no, (dialog, which) -> finish())
					.overrideCustomCancelListener(dialog -> finish())
					.create()
					.show();
		} else {
			finish();
		}
	}

	/**
	 * Receives clicks from both the radio buttons and their surrounding rows; these listeners are
	 * attached only in showSettings, so taps before a successful read do not change
	 * returned_statusLED.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.RadioButton_Normal:
		case R.id.RelativeLayout_Normal:
			// Each case checks one option and unchecks the other two by hand, then records the
			// mode number that SetVideoSettingsTask sends.
			button_normal.setChecked(true);
			button_alwaysOff.setChecked(false);
			button_conditionalOff.setChecked(false);
			returned_statusLED=0;
			break;

		case R.id.RadioButton_AlwaysOff:
		case R.id.RelativeLayout_AlwaysOff:
			button_normal.setChecked(false);
			button_alwaysOff.setChecked(true);
			button_conditionalOff.setChecked(false);
			returned_statusLED=1;
			break;

		case R.id.RadioButton_ConditionalOff:
		case R.id.RelativeLayout_ConditionalOff:
			button_normal.setChecked(false);
			button_alwaysOff.setChecked(false);
			button_conditionalOff.setChecked(true);
			returned_statusLED=2;
			break;

		default:
			break;
		}
	}

	/**
	 * Only Authentication_dialog builds a dialog; any other id returns null, so callers calling
	 * show() must pass that id.
	 */
	private AlertCustomDialog createDialog(int id) {
		AlertCustomDialog dialog = null;
		switch(id) {
		case Authentication_dialog:
			View layout = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
			final EditText username = layout.findViewById(R.id.username_edit);
			final EditText password = layout.findViewById(R.id.password_edit);
			dialog = new AlertCustomDialog(getActivity());

			dialog = dialog.setTitle(R.string.authentication)
				  .setView(layout)
				  .setCancelable(false)
				  .setPositiveButton(R.string.ok, (dialog12, which) -> {
					// Both entered values go through AESUtils.encryptDecryptString before being
					// stored, replacing any credentials taken from the arguments.
					Admin_data[0] = AESUtils.encryptDecryptString(username.getText().toString().getBytes());
					Admin_data[1] = AESUtils.encryptDecryptString(password.getText().toString().getBytes());
					if(cd!=null) {
						if (Admin_data[0] == null || Admin_data[0].equals("")) {
							// An empty account shows an error whose OK button reopens a new
							// authentication dialog, so the user can retry without leaving.
							new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which1) -> createDialog(Authentication_dialog).show()).Show();
						}
						else {
							vsd_set.ledMode = (byte)returned_statusLED;
							new SetVideoSettingsTask().execute(cd.camId);
						}
					} else {
						Log.e(_TAG, "Error - CameraData is NULL");
					}
				})
				  .setNegativeButton(R.string.cancel, (dialog1, which) -> {
					/*NO ACTION*/
				})
				.create();
			return dialog;

		default:
			break;
		}
		// Reached only for ids other than Authentication_dialog, returning null.
		return dialog;
	}

	/**
	 * Called from GetVideoSettingsTask to update the UI with the retrieved status LED mode (Normal/Always off/Conditional off).
	 */
	public void showSettings() {
		// A ledMode outside 0 to 2 leaves every option unchecked but still attaches the click
		// listeners.
		if(bundle!=null && vsd_get!=null) {
			switch(vsd_get.ledMode) {
			case 0:
				button_normal.setChecked(true);
				break;
			case 1:
				button_alwaysOff.setChecked(true);
				break;
			case 2:
				button_conditionalOff.setChecked(true);
				break;

			default:
				break;
			}
			// The fragment itself handles these clicks; see onClick for the mode values.
			button_normal.setOnClickListener(this);
			button_alwaysOff.setOnClickListener(this);
			button_conditionalOff.setOnClickListener(this);
			relative_normal.setOnClickListener(this);
			relative_alwaysOff.setOnClickListener(this);
			relative_conditionalOff.setOnClickListener(this);
		}
	}

	/**
	 * Sends the full settings record with the chosen LED mode and reports the result; on success
	 * the screen closes after a delay, on failure an error dialog is shown.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String,Void,byte[]> {

		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		protected byte[] doInBackground(String... params) {
			String CamID = params[0];
			DatagramSocket sock = null;
			try
			{
				sock = new DatagramSocket();
				// Waits up to 20 seconds for a reply, twice the read task's 10 seconds.
				sock.setSoTimeout(20000); //20-second
				byte[] buf = new byte[1514];
				// Only the first 9 bytes of the camera id are copied, so the id must be at least 9
				// bytes long.
				byte[] bufCamID = CamID.getBytes();
				byte[] buf_account = Admin_data[0].getBytes();
				byte[] buf_password = Admin_data[1].getBytes();
				// 96 fixed bytes plus both credentials. For a 5-byte account and a 4-byte
				// password, length is 105; the account fills 23 to 27 with its null at 28, the
				// password fills 31 to 34 with its null at 35, the settings begin at 36, and the
				// last byte, 0xfe, lands at 104, which is length-1.
				int length = 96+buf_account.length+buf_password.length;

				// Header, camera id and credentials, followed by key/length/value video settings
				byte[] senddata = new byte[length];
				senddata[0]	= (byte) 0xab;
				senddata[1]	= (byte) 0xcd;
				senddata[2]	= (byte) 0;
				// Bytes 2 and 3 carry the length minus the 4 header bytes, read back big-endian by
				// parseReply; the read request uses the same rule, 25 bytes with 0x15 = 21 in byte
				// 3.
				senddata[3]	= (byte) (length-4);
				senddata[4]	= (byte) 1;
				senddata[5]	= (byte) 13;
				senddata[6]	= (byte) 1;
				senddata[7]	= (byte) 1;
				senddata[8]	= (byte) 1;
				senddata[9]	= (byte) 2;
				senddata[10] = (byte)10;
				senddata[11] = bufCamID[0];
				senddata[12] = bufCamID[1];
				senddata[13] = bufCamID[2];
				senddata[14] = bufCamID[3];
				senddata[15] = bufCamID[4];
				senddata[16] = bufCamID[5];
				senddata[17] = bufCamID[6];
				senddata[18] = bufCamID[7];
				senddata[19] = bufCamID[8];
				senddata[20] = (byte) 0;
				senddata[21] = (byte) 14;
				// The length byte counts the trailing zero written after the account bytes.
				senddata[22] = (byte) (buf_account.length+1);
				for(int index=0;index<buf_account.length;index++)
					senddata[index+23] = buf_account[index];
				senddata[23+buf_account.length] = (byte) 0;
				senddata[24+buf_account.length] = (byte) 15;
				senddata[25+buf_account.length] = (byte) (buf_password.length + 1);
				for(int index=0;index<buf_password.length;index++)
					senddata[26+buf_account.length+index] = buf_password[index];
				senddata[26+buf_account.length+buf_password.length] = (byte) 0;
				// From here every offset is shifted by length-96, the combined credential length,
				// so the settings follow the password's trailing zero directly.
				byte[] resolutionX = toByteArray(vsd_set.resolutionX);
				senddata[27+length-96] = (byte) 4;
				senddata[28+length-96] = (byte) 2;
				// Only the two low bytes of the big-endian array are sent, so resolution is
				// carried as a 2-byte value; 1280 becomes 0x05, 0x00.
				senddata[29+length-96] = resolutionX[2];
				senddata[30+length-96] = resolutionX[3];
				byte[] resolutionY = toByteArray(vsd_set.resolutionY);
				senddata[31+length-96] = (byte) 5;
				senddata[32+length-96] = (byte) 2;
				senddata[33+length-96] = resolutionY[2];
				senddata[34+length-96] = resolutionY[3];
				senddata[35+length-96] = (byte) 7;
				senddata[36+length-96] = (byte) 1;
				senddata[37+length-96] = vsd_set.frameRate;
				senddata[38+length-96] = (byte) 6;
				senddata[39+length-96] = (byte) 1;
				senddata[40+length-96] = (byte)vsd_set.bitrateIndex;
				senddata[41+length-96] = (byte) 19;
				senddata[42+length-96] = (byte) 1;
				senddata[43+length-96] = vsd_set.autoSelect;
				senddata[44+length-96] = (byte) 22;
				senddata[45+length-96] = (byte) 1;
				senddata[46+length-96] = vsd_set.indoorMode;
				senddata[47+length-96] = (byte) 23;
				senddata[48+length-96] = (byte) 1;
				senddata[49+length-96] = vsd_set.lightFrequency;
				senddata[50+length-96] = (byte) 24;
				senddata[51+length-96] = (byte) 1;
				// The only value this screen changes; every other setting is sent back as it was
				// read.
				senddata[52+length-96] = vsd_set.ledMode;
                senddata[53+length-96] = (byte) 25;
                senddata[54+length-96] = (byte) 1;
                senddata[55+length-96] = vsd_set.brightness;
				senddata[56+length-96] = (byte) 36;
				senddata[57+length-96] = (byte) 1;
				senddata[58+length-96] = vsd_set.motionSensitivity;
				senddata[59+length-96] = (byte) 37;
				senddata[60+length-96] = (byte) 1;
				senddata[61+length-96] = vsd_set.timeOnVideo;
				senddata[62+length-96] = (byte) 43;
				senddata[63+length-96] = (byte) 1;
				senddata[64+length-96] = vsd_set.remoteMotorControllable;
				senddata[65+length-96] = (byte) 52;
				senddata[66+length-96] = (byte) 1;
				senddata[67+length-96] = vsd_set.preferenceSupported;
				senddata[68+length-96] = (byte) 53;
				senddata[69+length-96] = (byte) 1;
				senddata[70+length-96] = vsd_set.preference;
				senddata[71+length-96] = (byte) 61;
				senddata[72+length-96] = (byte) 1;
				senddata[73+length-96] = vsd_set.imageFlipSupported;
				senddata[74+length-96] = (byte) 62;
				senddata[75+length-96] = (byte) 1;
				senddata[76+length-96] = vsd_set.imageFlip;
				senddata[77+length-96] = (byte) 63;
				senddata[78+length-96] = (byte) 1;
				senddata[79+length-96] = vsd_set.lowLightSensitivitySupported;
				senddata[80+length-96] = (byte) 64;
				senddata[81+length-96] = (byte) 1;
				senddata[82+length-96] = vsd_set.lowLightSensitivity;
				senddata[83+length-96] = (byte) 65;
				senddata[84+length-96] = (byte) 1;
				senddata[85+length-96] = vsd_set.videoColor;

				senddata[86+length-96] = (byte) 86;
				senddata[87+length-96] = (byte) 1;
				senddata[88+length-96] = vsd_set.sharpnessSupported;
				senddata[89+length-96] = (byte) 87;
				senddata[90+length-96] = (byte) 1;
				senddata[91+length-96] = vsd_set.sharpness;

				senddata[92+length-96] = (byte) 33;
				senddata[93+length-96] = (byte) 1;
				senddata[94+length-96] = (byte)vsd_set.codecType;
				// Closing byte of the packet; the fixed-IP step below is applied after it, to the
				// finished packet.
				senddata[95+length-96] = (byte) 254;
				if(needAddFixedIp){
					senddata = AppUtils.addFixedIp(false, senddata, fixedIp);
				}
				try {
					InetAddress addr;
					addr = InetAddress.getByName("127.0.0.1");

					int port = 6037;
					DatagramPacket pack = new DatagramPacket(senddata, senddata.length, addr, port);
					DatagramPacket pack1;

					try {
						sock.send(pack);
						pack1 = new DatagramPacket(buf, buf.length);
						sock.receive(pack1);

						sock.close();
						// getData returns the whole 1514-byte buffer, not a copy trimmed to the
						// received length, so parseReply relies on the length field inside the
						// packet.
						return pack1.getData();

					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}

				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}

			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			// Reached after a timeout, I/O error or socket error; onPostExecute treats null as a
			// failed update.
			return null;
		}

		/**
		 * The default error text covers results other than 0, 5 and 26, including the negative
		 * header-check results from parseReply.
		 */
		protected void onPostExecute(byte[] data) {
			int errId = R.string.setsettings_set_video_settings_failed;

			if(data==null) {
				dismissLoadingDialog();
				new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
			} else {
				int rtnVal = parseReply(data);
				if(rtnVal==0){
					// On success the loading dialog stays up for 5 seconds before the screen
					// closes; the return skips the error handling below.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							dismissLoadingDialog();
							//for Updating new settings
							finish();
						}
					}, 5000);
					return;
				} else {
					dismissLoadingDialog();
				}
				switch(rtnVal) {
				case 26: // username or password error
					errId = R.string.usernameerror;
					break;
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				}
				Log.e(_TAG, "Faield reason = " + rtnVal + ". errId = " + errId);
				// Credential failure (26) reopens the authentication dialog so the user can retry;
				// all other failures close the screen after the message.
				if(rtnVal==26){
					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> createDialog(Authentication_dialog).show()).Show();
				}else
					new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish()).Show();
			}
		}
		/**
		 * Checks the two magic bytes, version 1 and reply type 14, returning -1, -2 or -3 on
		 * mismatch. It then walks the records from offset 6 until the length field is reached and
		 * returns 0 when the response code is 0, otherwise the failure reason. For example,
		 * records 9,1,0 give 0, and records 9,1,1 then 10,1,26 give 26.
		 */
		int parseReply(byte[] data){
			if(data[0]!=(byte)0xab || data[1]!=(byte)0xcd){
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",data[0],data[1]));
				return -1;
			}
			if(1!=data[4]){
				Log.e(_TAG, String.format("message format version %d incorrect", data[4]));
				return -2;
			}
			if(14!=data[5]){
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)",data[5],4));
				return -3;
			}
			// The length is read from bytes 2 and 3 as unsigned bytes. The loop then walks
			// key/length/value records from offset 6, moving by 2+len each time, so a length byte
			// that is wrong shifts every later key.
			int msgLen = (Utility.toUnsigned(data[2])<<8)+Utility.toUnsigned(data[3]);
			// Both defaults are 1, so a reply without a response-code record counts as a failure
			// with reason 1.
			byte modelId = 0;
			byte responseCode = 1;
			byte failedReason = 1;
			int index=6;
			while(index<msgLen){
				int len;
				switch(data[index]){
				case 9: // response code
					len = Utility.toUnsigned(data[index+1]);
					responseCode = data[index+2];
					index += (2+len);
					break;
				case 10: // failure reason
					len = Utility.toUnsigned(data[index+1]);
					failedReason = data[index+2];
					index += (2+len);
					break;
				case 40: // model id
					len = Utility.toUnsigned(data[index+1]);
					modelId = data[index+2];
					index += (2+len);
					break;
				case 1: // skipped silently
					len = Utility.toUnsigned(data[index+1]);
					index += (2+len);
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x",data[index]));
					len = Utility.toUnsigned(data[index+1]);
					index += (2+len);
					break;
				}
			}
			Log.d(_TAG, "Parse done!");
			if(responseCode==0){
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",responseCode,failedReason));
			return failedReason;
		}



		/**
		 * Big-endian split filled from the last index backward; for 1280 (0x500) the result is {0,
		 * 0, 5, 0}.
		 */
		public byte[] toByteArray(int number) {
			byte[] bytes = new byte[4];
			for(int i = bytes.length - 1; i > -1; i--) {
				bytes[i] = new Integer(number & 0xFF).byteValue(); // 0xFF = 0000	0000 0000 0000 0000 0000 1111 1111
				number = number >> 8;
			}
			return bytes;
		}
	}

	/**
	 * Reads the camera's current video settings. On success it fills vsd_get and vsd_set, shows
	 * the LED mode and enables change tracking; on any failure it shows an error and closes the
	 * screen.
	 */
	private class GetVideoSettingsTask extends AsyncTask<String,Void,byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		protected byte[] doInBackground(String... params) {
			String CamID = params[0];
			DatagramSocket sock=null;

			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000); //10-second

				byte[] buf = new byte[1514];
				byte[] buf_CamID = CamID.getBytes();
				// Fixed 25-byte read request holding the first 9 bytes of the camera id at 11 to
				// 19, so the id must be at least 9 bytes long; it carries no credentials.
				byte[] senddata = { (byte)0xab,(byte)0xcd,(byte)0x00,(byte)0x15,(byte)0x01,(byte)0x0b,(byte)0x01,(byte)0x01,(byte)0x01,(byte)0x02,(byte)0x0a,buf_CamID[0],buf_CamID[1],buf_CamID[2],buf_CamID[3],buf_CamID[4],buf_CamID[5],buf_CamID[6],buf_CamID[7],buf_CamID[8],(byte)0x00,(byte)0x03,(byte)0x01,(byte)0x00,(byte)0xfe };
				if(needAddFixedIp){
					senddata = AppUtils.addFixedIp(false, senddata, fixedIp);
				}
				try {
					InetAddress addr;
					addr = InetAddress.getByName("127.0.0.1");

					int port = 6037;
					DatagramPacket pack = new DatagramPacket(senddata, senddata.length, addr, port);
					DatagramPacket pack1;
					try {
						sock.send(pack);
						pack1 = new DatagramPacket(buf, buf.length);
						sock.receive(pack1);

						sock.close();
						return pack1.getData();

					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		protected void onPostExecute(byte[] data) {
			// The loading dialog is dismissed before any outcome, unlike the write task, which
			// keeps it up during its success delay.
			dismissLoadingDialog();
			int errId = R.string.getsettings_get_video_settings_failed;
			if(data==null) {
				new MsgDialog(getActivity(), R.string.error, R.string.getsettings_get_video_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
			} else {
				int rtnVal = parseReply(data);
				if(rtnVal==0){
					// The whole reply is given to VideoSettingsData.Parse only after parseReply
					// reports success.
					vsd_get = new VideoSettingsData();
					vsd_get.Parse(data);
					// Aliasing, not copying: the write task sends back exactly what was read, with
					// only ledMode changed later.
					vsd_set = vsd_get;
					showSettings();
					// Set after showSettings so that the initial setChecked call does not trigger
					// the listeners that reveal the update button.
					is_init_finish = true;
					return;
				}
				// Only failure reason 4 changes the message; every other non-zero result,
				// including negative header errors, uses the read-failure text.
				switch(rtnVal) {
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				}
				Log.e(_TAG, "Faield reason = " + rtnVal + ". errId = " + errId);
				new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish()).Show();
			}
		}
		/**
		 * Same record walk as the write task's parser, but it expects reply type 12. Missing
		 * response-code records leave the defaults at 1, so the result is a failure.
		 */
		int parseReply(byte[] data){
			if(data[0]!=(byte)0xab || data[1]!=(byte)0xcd){
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",data[0],data[1]));
				return -1;
			}
			if(1!=data[4]){
				Log.e(_TAG, String.format("message format version %d incorrect", data[4]));
				return -2;
			}
			if(12!=data[5]){
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)",data[5],4));
				return -3;
			}
			// Bytes 2 and 3 are masked to unsigned and joined big-endian; 0x00, 0x20 gives 32, so
			// records are read from offset 6 up to 32.
			int msgLen = ((data[2]&0xff)<<8)+(data[3]&0xff);
			byte modelId = 0;
			byte responseCode = 1;
			byte failedReason = 1;
			int index=6;
			while(index<msgLen){
				int len;
				switch(data[index]){
				case 9: // response code
					len = Utility.toUnsigned(data[index+1]);
					responseCode = data[index+2];
					index += (2+len);
					break;
				case 10: // failure reason
					len = Utility.toUnsigned(data[index+1]);
					failedReason = data[index+2];
					index += (2+len);
					break;
				case 40: // model id
					len = Utility.toUnsigned(data[index+1]);
					modelId = data[index+2];
					index += (2+len);
					break;
				case 1: // skipped silently
					len = Utility.toUnsigned(data[index+1]);
					index += (2+len);
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x",data[index]));
					len = Utility.toUnsigned(data[index+1]);
					index += (2+len);
					break;
				}
			}
			Log.d(_TAG, "Parse done!");
			if(responseCode==0){
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			}
			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",responseCode,failedReason));
			return failedReason;
		}
	}
}
