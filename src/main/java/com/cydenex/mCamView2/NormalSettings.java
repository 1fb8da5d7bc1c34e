/*
 * Shows and changes a camera's streaming settings (bitrate, resolution, frame rate, microphone and
 * auto select) by exchanging UDP datagrams with a service on the local host at port 6037. onCreate
 * takes the CameraData from the launching intent and starts GetNormalSettingsTask; a good reply is
 * parsed into vsd_get, and showSettings fills the screen and wires the rows. Edits from toggles
 * and child picker activities go into vsd_set. The Update button takes credentials from the saved
 * account or a prompt, then runs SetNormalSettingsTask to send vsd_set. Every exit path returns
 * RESULT_OK with the CameraData under "CameraData".
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SupportModelData;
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

import org.apache.http.util.EncodingUtils;

/**
 * Implements View.OnClickListener so that one onClick serves the icon, label and container of the
 * bandwidth, resolution and frame-rate rows once registerOnClick has wired them.
 */
public class NormalSettings extends Activity implements View.OnClickListener {
	
	private static final String _TAG = "mCamView-" + NormalSettings.class.getSimpleName();
	
	/**
	 * Id handed to createDialog for the credential prompt; it is the only id that method builds a
	 * dialog for, and any other id yields null.
	 */
	private static final int Authentication_dialog = 0;
	
	/**
	 * Camera record from the launching intent. Its camId addresses both UDP requests, its
	 * saved-admin fields can be rewritten after a successful update, and it is put back into every
	 * result intent.
	 */
	CameraData cd;
	
	/*all supported bitrate.*/
	static final String[] bitrate = new String[] {"64 Kbps", "128 Kbps", "256 Kbps", "512 Kbps", "768 Kbps", "1 Mbps", "1.2 Mbps", "1.5 Mbps", "2 Mbps", "3 Mbps" };
	
	/**
	 * Settings as read from the camera or as later edited. It stays null until the first
	 * successful read, and it is the object passed to the picker activities.
	 */
	VideoSettingsData vsd_get;
	/**
	 * Settings that SetNormalSettingsTask sends. A successful read replaces it with the same
	 * object as vsd_get, so an edit to one is an edit to both.
	 */
	VideoSettingsData vsd_set = new VideoSettingsData();
	/**
	 * Index 0 holds the account and index 1 the password for SetNormalSettingsTask. They come
	 * either from the saved CameraData fields or from the prompt, where the input first passes
	 * through AESUtils.encryptDecryptString.
	 */
	String[] Admin_data = new String[2];
	
	/**
	 * Holds the launch extras at first and is later replaced by the bundle built for the result
	 * intent.
	 */
	Bundle bundle;
	Bundle bundle_return;
	
	SupportModelData smd;
	
	RelativeLayout enable3GPP;
	ToggleButton microphone_tb;
	ToggleButton auto_tb;
	
	TextView bitRate_tv;
	TextView resolution_tv;
	TextView frameRate_tv;
	
	Button update_bt;
	
	// Customized font 
	TextView enable3g_ui;
	TextView bandwidth_ui;
	TextView auto_ui;
	TextView resolution_ui;
	TextView frame_ui;
	
	/**
	 * Allows one silent retry of the read when no reply arrives at all. The retry clears it, so a
	 * second empty result shows the error dialog.
	 */
	boolean check_camera_info_again = true;
	/**
	 * Extra reads allowed when the camera answers with a failure code. It is decremented on each
	 * retry, so a value of 1 gives one retry before the error is shown.
	 */
	int resend_count = 1;
	
	/**
	 * Shared helper used here to apply the font and to write an updated camera record to the
	 * database.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_settings);
        
        TextView mTitle = (TextView) findViewById(R.id.title_View);
        mTitle.setText(R.string.conmenu_get_stream_settings);
    	
        // Customized font
    	Typeface mTypeface = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
    	ViewGroup mViewGroup = (ViewGroup)findViewById(R.id.relayout);
    	// Applies the typeface from AppUtils to the views under the root layout through the shared
    	// helper.
    	shareData.setFont(mViewGroup, AppUtils.getTypefaceByCustom(this.getAssets()));
    	
        // Installs CrashHandler as the default handler for uncaught exceptions unless
        // SplashScreen's flag disables it.
        if (!SplashScreen.disable_chash_handle) Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        enable3GPP = (RelativeLayout)findViewById(R.id.RelativeLayout_enable3GPP);

        enable3g_ui = (TextView)findViewById(R.id.enable3GPP_label_mobileSettings);
        enable3g_ui.setSelected(true);
        bandwidth_ui = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
        bandwidth_ui.setSelected(true);
        auto_ui = (TextView)findViewById(R.id.auto_label_mobileSettings);
        auto_ui.setSelected(true);
        resolution_ui = (TextView)findViewById(R.id.resolution_label_mobileSettings);
        resolution_ui.setSelected(true);
        frame_ui = (TextView)findViewById(R.id.framerate_label_mobileSettings);
        frame_ui.setSelected(true);
        
        /*Enable 3GPP Streaming Support Mobile Phone */
    	enable3GPP.setVisibility(View.GONE);
    	// Hides the separator that belongs to the hidden 3GPP row.
    	findViewById(R.id.View01).setVisibility(View.GONE);
    	
        Bundle extras = getIntent().getExtras();
        this.bundle = extras;
        if (extras != null)
        {
        	cd=(CameraData)extras.getSerializable("CameraData");
			if(cd!=null){											
				Log.e(_TAG, "ready to GetNormalSettingsTask !");
				// The read is started before the buttons below are wired. onPostExecute runs on
				// the UI thread only after onCreate returns, so by then every listener set below
				// is in place.
				new GetNormalSettingsTask().execute(cd.camId);
			}else{					
				Log.e(_TAG,"Error - CameraData is NULL");
				// With no camera there is nothing to query. The return keeps the rest of setup
				// from dereferencing a null cd.
				finish();
				return;
			}
        }
        else {
        	Log.e(_TAG,"Error - bundle is NULL");
        	finish();
        	return;
        }
        
        update_bt = (Button)findViewById(R.id.update_mobileSettings);
        update_bt.setSelected(true);
        // Update stays hidden until something changes: the microphone toggle, the auto toggle or
        // opening any picker makes it visible.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
				// Use the saved admin account if there is one, otherwise ask for it
				if(1 == cd.save_admin) {
					// An empty or missing saved account falls through to the prompt, exactly as
					// when save_admin is not 1.
					if (cd.save_account != null && !cd.save_account.equals("")) {
						Admin_data[0] = cd.save_account;
						Admin_data[1] = cd.save_password;
						if(cd != null)
							new SetNormalSettingsTask().execute(cd.camId);
						else
							Log.e(_TAG,"Error - CameraData is NULL");
						return ;
					}
				}
        	    createDialog(Authentication_dialog).show();
        	}
        });
        
        Button bt = (Button)findViewById(R.id.cancel_mobileSettings);
        bt.setSelected(true);
        bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel still returns RESULT_OK with the CameraData, so the caller receives any
				// credential changes made earlier.
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
        
        microphone_tb = (ToggleButton)findViewById(R.id.microphone_ToggleButton);
        microphone_tb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
				// Unchecked maps to micEnabled 1 and checked to 2. showSettings reads the value
				// back the same way, with 1 shown as unchecked and any other value as checked.
				if (!microphone_tb.isChecked()) {
					microphone_tb.setChecked(false);
					vsd_set.micEnabled = 1;
				}
				else {
					microphone_tb.setChecked(true);
					vsd_set.micEnabled = 2;
				}
			}
		});
    }
        
    @Override
	public void onBackPressed() {
		// Back builds the same RESULT_OK intent as the Cancel button before closing.
		bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK,intent);
		finish();
		super.onBackPressed();
	}

    /* Register click listeners for the bandwidth, resolution and frame rate rows */
	private void registerOnClick(){	
		// Called only from showSettings, so the rows react only after a successful read has filled
		// vsd_get and the value views.
		ImageView bandwidth = (ImageView)findViewById(R.id.bandwidthMobileBtn);
		bandwidth.setOnClickListener(this);
		TextView bandwidth_label = (TextView)findViewById(R.id.bandwidth_label_mobileSettings);
		bandwidth_label.setOnClickListener(this);
		RelativeLayout bandwidth_Rel=(RelativeLayout)findViewById(R.id.RelativeLayout_bandwidth_mobile);
		bandwidth_Rel.setOnClickListener(this);
		
		ImageView resolution = (ImageView)findViewById(R.id.resolutionMobileBtn);
		resolution.setOnClickListener(this);
		TextView resolution_label = (TextView)findViewById(R.id.resolution_label_mobileSettings);
		resolution_label.setOnClickListener(this);
		RelativeLayout resolution_Rel=(RelativeLayout)findViewById(R.id.RelativeLayout_resolution_mobile);
		resolution_Rel.setOnClickListener(this);
		
		ImageView framerate = (ImageView)findViewById(R.id.framerateMobileBtn);
		framerate.setOnClickListener(this);
		TextView framerate_label = (TextView)findViewById(R.id.framerate_label_mobileSettings);
		framerate_label.setOnClickListener(this);
		
		RelativeLayout framerate_Rel=(RelativeLayout)findViewById(R.id.RelativeLayout_framerate_mobile);
		framerate_Rel.setOnClickListener(this);
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Each branch opens a picker with startActivityForResult and uses a string resource id as
		// the request code, which onActivityResult switches on. The frame-rate picker receives
		// only the settings and no CameraData.
		int id = view.getId();
		switch (id) {
		case R.id.bandwidthMobileBtn:
		case R.id.bandwidth_label_mobileSettings:
		case R.id.RelativeLayout_bandwidth_mobile:
			// Update is shown as soon as a picker opens, even if the user then backs out without
			// choosing anything.
			update_bt.setVisibility(View.VISIBLE);
			Intent i = new Intent();
			i.setClass(this, SetBandwidth.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("VideoSettingsData", vsd_get);
			bundle.putSerializable("CameraData", cd);
			i.putExtras(bundle);
			startActivityForResult(i, R.string.bandwidth);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.resolutionMobileBtn:
		case R.id.resolution_label_mobileSettings:
		case R.id.RelativeLayout_resolution_mobile:
			update_bt.setVisibility(View.VISIBLE);
			Intent ii = new Intent();
			ii.setClass(this, SetResolution.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("CameraData", cd);
			bundle2.putSerializable("VideoSettingsData", vsd_get);			
			ii.putExtras(bundle2);
			startActivityForResult(ii, R.string.resolution);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.framerateMobileBtn:
		case R.id.framerate_label_mobileSettings:
		case R.id.RelativeLayout_framerate_mobile:
			update_bt.setVisibility(View.VISIBLE);
			Intent iii = new Intent();
			iii.setClass(this, SetFrameRate.class);
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("VideoSettingsData", vsd_get);
			iii.putExtras(bundle3);
			startActivityForResult(iii, R.string.frame_rate);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each accepted result is written into vsd_set, and vsd_get is then pointed at vsd_set, so
		// later pickers open with the edited values.
		switch (requestCode) {
		case R.string.bandwidth:
			if (resultCode == Activity.RESULT_OK)
			{
				// The default -1 stands for a missing extra, so only 0 or above is applied. The
				// index selects from the bitrate table, e.g. 3 shows "512 Kbps".
				int bitrate_result = data.getIntExtra("BandwidthIndex", -1);
				if (bitrate_result > -1)
				{
					bitRate_tv.setText(bitrate[bitrate_result]+"");
					vsd_set.bitrateIndex = bitrate_result;
					vsd_get = vsd_set;
				}
			}
			break;
		case R.string.frame_rate:
			if(resultCode == Activity.RESULT_OK)
			{
				// A result of 0 means no frame rate came back. A positive value is stored as a
				// byte, e.g. 15 is shown as "15 fps".
				int frame_rate_result = data.getIntExtra("FrameRate", 0);
				if (frame_rate_result > 0)
				{
					frameRate_tv.setText(frame_rate_result+" fps");
					vsd_set.frameRate = (byte) frame_rate_result;
					vsd_get = vsd_set;
				}
			}
			break;
		case R.string.resolution:
			if(resultCode == Activity.RESULT_OK)
			{
				int[] resolution_result = null; 
				resolution_result = data.getIntArrayExtra("Resolution");
				// Index 0 is the width and index 1 the height. For example, 320 and 240 show "320
				// x 240 (QVGA)"; widths other than 160, 320 and 480 get no suffix.
				if (resolution_result.length > 0)
				{
					String tmpResolution = resolution_result[0]+" x "+resolution_result[1];
					if (resolution_result[0] == 160)
					{
						tmpResolution += " (Q2VGA)";
					}
					else if (resolution_result[0] == 320)
					{
						tmpResolution += " (QVGA)";
					}
					else if (resolution_result[0] == 480)
					{
						tmpResolution += " (HVGA)";
					}
					resolution_tv.setText(tmpResolution);
					vsd_set.resolutionX = resolution_result[0];
					vsd_set.resolutionY = resolution_result[1];
					vsd_get = vsd_set;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the non-cancelable credential prompt. OK stores the processed input in Admin_data and
	 * starts the update, while an empty account shows an error whose OK opens a fresh prompt. Any
	 * id other than Authentication_dialog returns null.
	 */
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
		case Authentication_dialog:
			LayoutInflater inflater = LayoutInflater.from(this);
			final View mView = inflater.inflate(R.layout.authentication_dialog, null);
			final EditText username_ed = ((EditText) mView.findViewById(R.id.username_edit));
			final EditText password_ed = ((EditText) mView.findViewById(R.id.password_edit));

			AlertCustomDialog adlg = new AlertCustomDialog(this).setTitle(R.string.authentication).setView(mView).setCancelable(false)
					.setPositiveButton(R.string.ok, (dialog, which) -> {
									// Both fields go through AESUtils.encryptDecryptString before
									// they are stored, so the empty check below tests that result
									// rather than the typed text.
									Admin_data[0] = AESUtils.encryptDecryptString(username_ed.getText().toString().getBytes());
									Admin_data[1] = AESUtils.encryptDecryptString(password_ed.getText().toString().getBytes());
									if (cd != null)
									{
										if (Admin_data[0] == null || Admin_data[0].equals(""))
										{
											MsgDialog dialog1 = new MsgDialog(NormalSettings.this,
													R.string.error,
													R.string.authnotnull,
													false,
													R.string.ok,
													(msgDialog, msgWhich) -> createDialog(
															Authentication_dialog)
																					.show());
											dialog1.Show();
											return;
										}
										new SetNormalSettingsTask().execute(cd.camId);
									}
									else
										Log.e(_TAG, "Error - CameraData is NULL");
							})
					.setNegativeButton(R.string.cancel, (dialog, which) -> {
									// User clicked Cancel button
							})
					.create();
			
			return adlg;
		}
		
		return null;
	}
	
	/**
	 * Sends vsd_set together with Admin_data as one request and waits for one reply. A reply with
	 * response code 0 ends the activity with RESULT_OK; other codes show an error that either
	 * reopens the prompt or closes the activity.
	 */
	private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {
		
		/**
		 * Progress dialog created along with the task and shown in onPreExecute. Pressing back on
		 * it marks the task cancelled and closes the activity, after which onPostExecute does
		 * nothing.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(NormalSettings.this);
		boolean cancelled = false;
		
		@Override
        protected void onPreExecute(){
			dialog.setCanceledOnTouchOutside(false);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // A repeat count of 0 makes only the first event of a back press count,
                        // not the auto-repeats of a held key.
                        if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                        	Log.d("xxxx", "recvd keycode_back, ignore it!");
                        	cancelled = true;
                        	arg0.dismiss();
                        	NormalSettings.this.finish();
                                return true;
                        } else {
                                return false; // pass on to be processed as normal
                        }
                }
        });
			
			dialog.show();
		}
		
		@Override
		protected byte[] doInBackground(String... args) {
			String camId = args[0];
			DatagramSocket sock = null;
		 
			try {
				sock = new DatagramSocket();
				// Waits at most 20 seconds for the reply; a timeout ends in the
				// InterruptedIOException branch and a null result.
				sock.setSoTimeout(20000);
				byte[] b_camId = EncodingUtils.getBytes(camId, "UTF-8");
				byte[] b_account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] b_password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				// The fixed part is 54 bytes: 4 header bytes, version and type, the 3-byte first
				// TLV, 12 bytes of camId TLV with its zero, tag, length and zero for account and
				// password, eight settings TLVs and the tail. A 5-byte account with an 8-byte
				// password gives 67 bytes.
				byte[] msgBuf = new byte[54 + b_account.length + b_password.length];
				msgBuf[0] = (byte) 0xab; // magic_id
				msgBuf[1] = (byte) 0xcd; // magic_id
				msgBuf[2] = (byte) 0x00; // pkt_length
				// The length counts the bytes after the 4-byte header, and only its low byte is
				// written, e.g. a 67-byte buffer carries 63.
				msgBuf[3] = (byte) (msgBuf.length - 4); // pkt_length
				msgBuf[4] = 1;           // message format version
				msgBuf[5] = 13;          // message type
				msgBuf[6] = 1;  // TLV tag
				msgBuf[7] = 1;  // TLV length
				msgBuf[8] = 1;  // TLV value
				msgBuf[9] = 2;  // TLV tag: camId
				// Length 10 covers the first 9 bytes of the UTF-8 camId plus the zero written
				// after them, so camId must encode to at least 9 bytes.
				msgBuf[10] = 10; // TLV length
				msgBuf[11] = b_camId[0]; // TLV value
				msgBuf[12] = b_camId[1]; // TLV value
				msgBuf[13] = b_camId[2]; // TLV value
				msgBuf[14] = b_camId[3]; // TLV value
				msgBuf[15] = b_camId[4]; // TLV value
				msgBuf[16] = b_camId[5]; // TLV value
				msgBuf[17] = b_camId[6]; // TLV value
				msgBuf[18] = b_camId[7]; // TLV value
				msgBuf[19] = b_camId[8]; // TLV value
				msgBuf[20] = 0x00;
				msgBuf[21] = 14; // TLV tag: account
				// The length includes the trailing zero, e.g. a 5-byte account gives 6.
				msgBuf[22] = (byte) (b_account.length+1); // TLV length
				for (int i=0;i<b_account.length;i++) {
					msgBuf[23+i] = b_account[i]; // TLV value
				}
				msgBuf[23+b_account.length] = 0x00;
				msgBuf[24+b_account.length] = 15; // TLV tag: password
				msgBuf[25+b_account.length] = (byte) (b_password.length+1); // TLV length
				for (int i=0;i<b_password.length;i++) {
					msgBuf[26+b_account.length+i] = b_password[i]; // TLV value
				}
				msgBuf[26+b_account.length+b_password.length] = 0x00;
				
				// toByteArray is big-endian, so elements 2 and 3 are the low 16 bits; a width of
				// 640 is sent as 0x02, 0x80.
				byte[] resolutionX = toByteArray(vsd_set.resolutionX);
				msgBuf[27+b_account.length+b_password.length] = 4; // TLV tag: resolution X
				msgBuf[28+b_account.length+b_password.length] = 2;   // TLV length
				msgBuf[29+b_account.length+b_password.length] = resolutionX[2]; // TLV value
				msgBuf[30+b_account.length+b_password.length] = resolutionX[3]; // TLV value
				byte[] resolutionY = toByteArray(vsd_set.resolutionY);
				msgBuf[31+b_account.length+b_password.length] = 5; // TLV tag: resolution Y
				msgBuf[32+b_account.length+b_password.length] = 2;   // TLV length
				msgBuf[33+b_account.length+b_password.length] = resolutionY[2]; // TLV value
				msgBuf[34+b_account.length+b_password.length] = resolutionY[3]; // TLV value
				msgBuf[35+b_account.length+b_password.length] = 7; // TLV tag: frame rate
				msgBuf[36+b_account.length+b_password.length] = 1;   // TLV length
				msgBuf[37+b_account.length+b_password.length] = vsd_set.frameRate;  // TLV value
				msgBuf[38+b_account.length+b_password.length] = 6; // TLV tag: bitrate index
				msgBuf[39+b_account.length+b_password.length] = 1; // TLV length
				msgBuf[40+b_account.length+b_password.length] = (byte) vsd_set.bitrateIndex;  // TLV value
				msgBuf[41+b_account.length+b_password.length] = 18; // TLV tag: microphone
				msgBuf[42+b_account.length+b_password.length] = 1; // TLV length
				msgBuf[43+b_account.length+b_password.length] = vsd_set.micEnabled;  // TLV value
				msgBuf[44+b_account.length+b_password.length] = 19; // TLV tag: auto select
				msgBuf[45+b_account.length+b_password.length] = 1; // TLV length
				msgBuf[46+b_account.length+b_password.length] = vsd_set.autoSelect;  // TLV value
				msgBuf[47+b_account.length+b_password.length] = 37; // TLV tag: time on video
				msgBuf[48+b_account.length+b_password.length] = 1; // TLV length
				msgBuf[49+b_account.length+b_password.length] = vsd_set.timeOnVideo;  // TLV value
				msgBuf[50+b_account.length+b_password.length] = 43; // TLV tag: remote motor control
				msgBuf[51+b_account.length+b_password.length] = 1; // TLV length
				msgBuf[52+b_account.length+b_password.length] = vsd_set.remoteMotorControllable;  // TLV value
				msgBuf[53+b_account.length+b_password.length] = (byte) 0xfe; // TAIL

				try {
				  InetAddress server_addr = InetAddress.getByName("127.0.0.1");
				  
				  DatagramPacket outPkt = new DatagramPacket(msgBuf, msgBuf.length, server_addr, 6037);
				  try {
				     sock.send(outPkt);
				     // 1514-byte receive buffer. The whole buffer is returned, and parseReply
				     // bounds its walk by the packet's own length field rather than by the buffer
				     // size.
				     byte[] ack = new byte[1514];
				     DatagramPacket inPkt = new DatagramPacket(ack, ack.length);
				     sock.receive(inPkt);
				     sock.close();
				     return ack;
				  } catch (InterruptedIOException iioe) {
				     Log.i(_TAG,"sock.receive timeout!!!");
				  } catch (IOException ie) {
				     Log.e(_TAG,"IOException, ie = "+ie.toString());
				  }
				} catch (UnknownHostException uhe) {
				  Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
				}

				} catch (SocketException se) {
					Log.e(_TAG,"SocketException = "+se.toString());
				} finally {
				// Closes the socket on every path, including after the close in the success
				// branch.
				if (sock != null)
				    sock.close();
				}

				return null;
		}
		
		@Override
		protected void onPostExecute(byte[] ack) {
			// The user already left through back on the progress dialog, so no result or error is
			// shown.
			if (cancelled)
				return;
			
			if (ack == null)
			{
				int errId = R.string.setsettings_set_video_settings_failed;
				if (dialog.isShowing())
					dialog.dismiss();

				MsgDialog msgDialog = new MsgDialog(NormalSettings.this, R.string.error, errId, false, R.string.ok,
						(di, which) -> NormalSettings.this.finish());
				msgDialog.Show();
				return;
			}

			// parseReply returns 0 on success, -1 to -3 for a bad header, and otherwise the
			// failedReason the camera sent.
			int reason = parseReply(ack);
			if (reason==0) {
				if (1 == cd.save_admin)
				{
					// Change Admin and password
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
				}
				
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				// RESULT_OK with cd is set first. If the progress dialog is still up, it stays for
				// 5 seconds before the activity closes; otherwise the activity closes at once.
				if (dialog.isShowing())
				{
					new Handler().postDelayed(new Runnable(){
						 
						public void run() {
							dialog.dismiss();
							NormalSettings.this.finish();
						}
					}, 5000);
				}
				else
					NormalSettings.this.finish();
			} else {
				int errId = R.string.setsettings_set_video_settings_failed;
				
				if (dialog.isShowing())
					dialog.dismiss();
				// Reason 5 shows the read-failed text and 26 the user-name error. Every other
				// code, including negative header errors, keeps the generic set-failed text.
				switch (reason)
				{
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				case 26:
					errId = R.string.usernameerror;
					break;
				}

				Log.e(_TAG, "Faield reason = "+reason+". errId = "+errId);
				AlertCustomDialog.positiveClick clk;
				// Only a user-name error lets the user try again by reopening the prompt; every
				// other failure closes the activity.
				if (reason == 26) {
					clk = (di, which) -> createDialog(Authentication_dialog).show();
				} else {
					clk = (di, which) -> NormalSettings.this.finish();
				}

				MsgDialog msgDialog = new MsgDialog(NormalSettings.this, R.string.error, errId, false, R.string.ok, clk);
				msgDialog.Show();
			}
		}
		
		/**
		 * Checks the magic bytes, version 1 and message type 46, then walks the TLVs from offset 6
		 * until pos reaches the value in the length field, picking out response code, failed
		 * reason and model id. A successful reply also saves the credentials when saving is
		 * enabled.
		 */
		int parseReply(byte[] pkt) {
		    byte magic_id1 = pkt[0];
		    byte magic_id2 = pkt[1];

		    if (magic_id1 != (byte) 0xab || magic_id2 != (byte) 0xcd) {
		       Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic_id1,magic_id2));
		       return -1;
		    }
	
		    byte version = pkt[4];
		    if (1 != version) {
		       Log.e(_TAG,String.format("message format version %d incorrect", version));
		       return -2;
		    }
	
		    byte msg_type = pkt[5];
		    if (46 != msg_type) {
		       Log.e(_TAG,String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", msg_type, 4));
		       return -3;
		    }
	
		    // Bytes 2 and 3 form a big-endian length, e.g. 0x00 and 0x12 give 18.
		    int pkt_length = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
		    // Defaults mean a reply without a response-code TLV counts as a failure with reason 1.
		    byte responseCode = 1;
		    byte modelID = 0, failedReason=1;
		    int pos = 6;
		    while (pos < pkt_length) { // parse each TLV
		    	int len;
		    	switch (pkt[pos]) { // tag
		    	case 0x09: // responseCode
		    		responseCode = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x0a: // failedReason
		    		failedReason = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x28: // modelID
		    		modelID = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x01:
		    	    break;
		    	default:
		    		Log.e(_TAG,String.format("unknown variable 0x%x", pkt[pos]));
		    		break;
		    	}
		    	// Each TLV spans 2 plus its length bytes, and the length is read unsigned so
		    	// lengths above 127 still advance correctly; a TLV at 6 with length 1 moves pos to
		    	// 9.
		    	len = Utility.toUnsigned(pkt[pos+1]);
		    	pos += 2+len;
		    }

		    Log.d(_TAG,"Parse done!");
		    if (responseCode == 0) {
		    	if (1 == cd.save_admin)
				{
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					// Only when the database update succeeds is cd.path set to the app's private
					// file path named by camId.
					if(shareData.updateCamera2DB(cd.camId, cd))
						cd.path = getFileStreamPath(cd.camId).toString();
				}
		    	Log.i(_TAG,String.format("Play success! modelID = %d",modelID));
		        return 0;
		    } else {
		    	Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
		    	return failedReason;
		    }
		}

		/**
		 * Returns the 4 bytes of the int with the most significant byte first: 1280 becomes {0x00,
		 * 0x00, 0x05, 0x00}.
		 */
		public byte[] toByteArray(int intvalue) {
			final int byteSize = 4;
  			byte value[] = new byte[byteSize];
  			for (int i = byteSize-1; i > -1; i--) {
  		           Integer integer = new Integer(intvalue & 0xFF);
				   value[i] = integer.byteValue();
				   intvalue = intvalue >> 8;
  			}
  			return value;
		}
   };
				
	/**
	 * Sends a fixed read request for camId and returns the raw reply. On success the reply fills
	 * vsd_get and the screen; on failure it retries once before showing an error that closes the
	 * activity.
	 */
	private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {
		/**
		 * Each retry is a new task with its own progress dialog and back-key handling.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(NormalSettings.this);
		boolean cancelled = false;
		
		@Override
        protected void onPreExecute(){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                        	cancelled = true;
                        	arg0.dismiss();
                        	NormalSettings.this.finish();
                                return true;
                        } else {
                                return false; // pass on to be processed as normal
                        }
                }
        });
			dialog.show();
		}
		
		@Override
		protected byte[] doInBackground(String... args) {
			String camId = args[0];
			DatagramSocket sock = null;
			
			try {
				sock = new DatagramSocket();
				// Waits up to 25 seconds for the camera's reply.
				sock.setSoTimeout(25000);
				byte[] b_camId = EncodingUtils.getBytes(camId, "UTF-8");
				// 25 bytes in all; the length 0x15 (21) counts the bytes after the 4-byte header,
				// and the camId TLV takes its first 9 bytes, so camId must encode to at least 9.
				byte[] msgBuf = { (byte) 0xab, (byte) 0xcd, // magic_id
						0x00, 0x15, // pkt_length
						0x01, // message format version
						0x0b, // message type
						0x01,0x01,0x01,       // TLV tag, length, value
						0x02, // TLV tag: camId
						10, //camId length
						b_camId[0],b_camId[1],b_camId[2],b_camId[3],b_camId[4],b_camId[5],b_camId[6],b_camId[7],b_camId[8],//camId value
						0x00,
						0x03, // TLV tag
						0x01, // TLV length
						0x00, // TLV value
						(byte) 0xfe // TAIL
				};
				
				try {
				  InetAddress server_addr = InetAddress.getByName("127.0.0.1");
				  
				  DatagramPacket outPkt = new DatagramPacket(msgBuf, msgBuf.length, server_addr, 6037);
				  try {
					  sock.send(outPkt);
				  }catch (InterruptedIOException iioe) {
					  Log.i(_TAG,"sock.receive timeout!!!");
					 // A failed send returns null, and onPostExecute treats that like a missing
					 // reply.
					 return null;
			      } catch (IOException ie) {
			            Log.e(_TAG,"IOException, ie = "+ie.toString());
			           return null;
			        }
				  
				  byte[] ack = new byte[1514];
				  DatagramPacket inPkt = new DatagramPacket(ack, ack.length);
				  
				   
				  try {
				     sock.receive(inPkt);
				  } catch (InterruptedIOException iioe) {
				     Log.i(_TAG,"sock.receive timeout!!!");
				     return null;
				  } catch (IOException ie) {
				     Log.e(_TAG,"IOException, ie = "+ie.toString());
				     return null;
				  } 
				  
				  sock.close();
				  return ack;
				} catch (UnknownHostException uhe) {
				  Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
				}
			} catch (SocketException se) {							
					Log.e(_TAG,"SocketException = "+se.toString());
				} finally {
				if (sock != null)
				    sock.close();
				}
				return null;
		}
		
		@Override
		protected void onPostExecute(byte[] ack) {
			if (cancelled)
				return;
			// All handling sits inside this check, so a reply that arrives after the progress
			// dialog is gone is dropped without any message.
			if (dialog.isShowing()) {
				dialog.dismiss();
				
				int errId = R.string.getsettings_get_video_settings_failed;
				if (ack == null)
				{
					AlertCustomDialog builder;
					
					// The error dialog is built on every empty result but shown only after the
					// single retry has been used.
					builder = new AlertCustomDialog(NormalSettings.this);
					
					builder.setTitle(R.string.error);
					builder.setMessage(errId);
					
					builder.setCancelable(false);
					builder.setCancelButtonGone();
					builder.setPositiveButton(
							R.string.ok,
							(di, which) -> NormalSettings.this.finish());
					
					builder.create();
					// Retry once before showing the error
					if (check_camera_info_again) {
						check_camera_info_again = false;
						new GetNormalSettingsTask()
								.execute(cd.camId);
					} else
						builder.show();
					return;
				}
				
				// Success needs magic 0xab 0xcd, version 1, type 12 and response code 0.
				int reason = parseReply(ack);
				if (reason==0) {
					vsd_get = new VideoSettingsData();
					// VideoSettingsData parses the same reply buffer that parseReply just checked.
					vsd_get.Parse(ack);
					// vsd_set becomes the same object, so fields the user never touches are sent
					// back unchanged as read.
					vsd_set = vsd_get;
					showSettings();
				} else {
					int failedID = R.string.getsettings_get_video_settings_failed;
					switch (reason)
					{
					// Reason 4 shows the set-failed text; every other code, negative header errors
					// included, shows the read-failed text.
					case 4:
						failedID = R.string.setsettings_set_video_settings_failed;
						break;
					}

					Log.e(_TAG, "Faield reason = "+reason+". errId = "+failedID);
					AlertCustomDialog.positiveClick btnClick = (di, which) -> NormalSettings.this.finish();

					MsgDialog errorDialog = new MsgDialog(
							NormalSettings.this,
							R.string.error, failedID, false, R.string.ok,
							btnClick);
					// While retries remain, a new read starts and the built error dialog is
					// dropped; at 0 the dialog is shown.
					if (resend_count > 0) {
						new GetNormalSettingsTask()
								.execute(cd.camId);
						resend_count--;
					} else
						errorDialog.Show();
				}
			}
		}
		
		/**
		 * Same header and TLV walk as the update task's parser but expects message type 12 and
		 * leaves the credentials untouched.
		 */
		int parseReply(byte[] pkt) {
		    byte magic_id1 = pkt[0];
		    byte magic_id2 = pkt[1];

		    if (magic_id1 != (byte) 0xab || magic_id2 != (byte) 0xcd) {
		       Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic_id1,magic_id2));
		       return -1;
		    }

		    byte version = pkt[4];
		    if (1 != version) {
		       Log.e(_TAG,String.format("message format version %d incorrect", version));
		       return -2;
		    }

		    byte msg_type = pkt[5];
		    if (12 != msg_type) {
		       Log.e(_TAG,String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", msg_type, 4));
		       return -3;
		    }

		    int pkt_length = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
		    byte responseCode = 1;
		    byte modelID = 0, failedReason=1;
		    int pos = 6;
		    while (pos < pkt_length) { // parse each TLV
		    	int len;
		    	switch (pkt[pos]) { // tag
		    	case 0x09: // responseCode
		    		responseCode = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x0a: // failedReason
		    		failedReason = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x28: // modelID
		    		modelID = pkt[pos+2]; // TLV value
		    		break; 
		    	case 0x01:
		    	    break;
		    	default:
		    		Log.e(_TAG,String.format("unknown variable 0x%x", pkt[pos]));
		    		break;
		    	}
		    	len = Utility.toUnsigned(pkt[pos+1]);
		    	pos += 2+len;
		    }

		    Log.d(_TAG,"Parse done!");
		    // Returning 0 sends onPostExecute to parse the full settings; any other value is the
		    // camera's failed reason, or 1 when none was sent.
		    if (responseCode == 0) {
		    	Log.i(_TAG,String.format("Play success! modelID = %d",modelID));
		        return 0;
		    } else {
		    	Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
		    	return failedReason;
		    }
		}
	};
	
	/**
	 * Looks up the value views only here, so they stay null until a read succeeds.
	 * onActivityResult relies on the rows being clickable only after this method has run.
	 */
	public void showSettings()
	{
		if (vsd_get != null)
		{
			bitRate_tv = (TextView)findViewById(R.id.bandwidth_mobileSettings);
			auto_tb = (ToggleButton)findViewById(R.id.auto_mobile_ToggleButton);
			resolution_tv = (TextView)findViewById(R.id.resolution_value_mobileSettings);
			frameRate_tv = (TextView)findViewById(R.id.framerate_value_mobileSettings);

			// micEnabled 1 shows the toggle unchecked and any other value shows it checked,
			// matching the mapping the toggle writes.
			if(vsd_get.micEnabled == 1)
				microphone_tb.setChecked(false);
			else
				microphone_tb.setChecked(true);
			
			// bitrateIndex must lie within 0 to 9 to select an entry of the bitrate table.
			bitRate_tv.setText(bitrate[vsd_get.bitrateIndex]+"");
			
			// autoSelect 0 means manual: the resolution and frame-rate rows are shown. Any other
			// value hides them.
			if(vsd_get.autoSelect == 0) {
				auto_tb.setChecked(false);
				setAutoVisibility(false);
			} else  {
				auto_tb.setChecked(true);
				setAutoVisibility(true);
			}

			// To check Resolution
			String resolution = vsd_get.resolutionX+" x "+vsd_get.resolutionY;
			if (vsd_get.resolutionX == 160)
				resolution += " (Q2VGA)";
			else if (vsd_get.resolutionX == 320)
				resolution += " (QVGA)";
			else if (vsd_get.resolutionX == 480)
				resolution += " (HVGA)";

			resolution_tv.setText(resolution);
			frameRate_tv.setText((int)vsd_get.frameRate+" fps");
			// The auto toggle gets its listener only here, so it does nothing before the first
			// successful read.
			auto_tb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					update_bt.setVisibility(View.VISIBLE);
					if (auto_tb.isChecked()) {
						//make visable to gone
						setAutoVisibility(true);
						vsd_set.autoSelect = 1;
					}
					else {
						//make gone to visable
						setAutoVisibility(false);
						vsd_set.autoSelect = 0;
					}
				}
			});
			registerOnClick();
		}
	}
	
	/**
	 * true hides the resolution and frame-rate rows and the dividers View03 and View04, while
	 * false shows them. Each lookup is null-checked, so the method works even when the layout
	 * lacks one of these views.
	 */
	private void setAutoVisibility(boolean autoStatus) {
		RelativeLayout RelativeLayout_resolution_mobile = (RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile);
		RelativeLayout RelativeLayout_framerate_mobile = (RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile);
		View v03 = findViewById(R.id.View03);
		View v04 = findViewById(R.id.View04);
		if (autoStatus == false) {
			auto_tb.isChecked();
			if (RelativeLayout_resolution_mobile != null)
				RelativeLayout_resolution_mobile.setVisibility(View.VISIBLE);
			if (RelativeLayout_framerate_mobile != null)
				RelativeLayout_framerate_mobile.setVisibility(View.VISIBLE);
			if (v03 != null)
				v03.setVisibility(View.VISIBLE);
			if (v04 != null)
				v04.setVisibility(View.VISIBLE);
		}else {
			auto_tb.isChecked();
			if (RelativeLayout_resolution_mobile != null)
				RelativeLayout_resolution_mobile.setVisibility(View.GONE);
			if (RelativeLayout_framerate_mobile != null)
				RelativeLayout_framerate_mobile.setVisibility(View.GONE);
			if (v03 != null)
				v03.setVisibility(View.GONE);
			if (v04 != null)
				v04.setVisibility(View.GONE);
		}
		
	}
}
