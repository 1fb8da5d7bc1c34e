/*
 * Loads, shows and saves a camera's digital input (DI) and digital output (DO) settings over a UDP
 * request and reply exchange. onCreate takes the camera record from the intent and starts
 * GetOtherSettingsDIDOTask, which sends a query, checks the reply and parses it into ossdido_set
 * before calling showSettings to build the screen. Editing any control reveals the update button,
 * and saving (from that button or a back confirmation) runs SetOtherSettingsScheduleDIDOTask. That
 * task first calls setSettings to copy the controls back into ossdido_set, then sends them and
 * finishes the activity on success. Admin_data is filled by the get task and reused by the set
 * task, so a save must follow a completed load.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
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

/**
 * Layout views exist only after showSettings has run, so view fields stay null while the initial
 * load is in progress.
 */
public class OtherSettingsscheduleDIDO extends Activity {

	private final static String _TAG = "mCamView-OtherSettings-information";

	TextView di_ui, di_normal_ui, di_current_ui; 
	TextView do_ui, do_normal_ui, do_current_ui;
	TextView do_alarm_ui, do_alarm_duration_ui;
	/**
	 * Assigned only in setSettings, which reads the duration from it; showSettings fills the same
	 * view through a local reference.
	 */
	ClearableEditText alarm_duration;
	Button update_bt;

	String admin_account;
	Bundle bundle, bundle_return;
	/**
	 * Data currently shown on screen. After a successful load, and after each setSettings call, it
	 * refers to the same object as ossdido_set, so changes to one are visible through the other.
	 */
	OtherSettingsScheduleDiDoData ossdido;
	/**
	 * Working copy sent by the set task. Starts as an empty instance, and the get task replaces it
	 * with the parsed reply.
	 */
	OtherSettingsScheduleDiDoData ossdido_set = new OtherSettingsScheduleDiDoData();
	CameraData cd;
	int di_status;
	// The first element is account and the second is password.
	String Admin_data[] = new String [2];
    /**
     * Shared singleton, used here only to apply the custom typeface to the layout tree.
     */
    ZwaveShareData shareData;
	/**
	 * Stays false until the loaded values have been written into the controls, so the listeners
	 * reveal the update button only for user edits after loading.
	 */
	boolean is_init_finish = false;

	/**
	 * Grabs the shared singleton when the activity object is created, so it is ready before
	 * showSettings needs it.
	 */
	public OtherSettingsscheduleDIDO(){
		shareData = ZwaveShareData.instance();	
		this.is_init_finish = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both the CameraData and the admin credentials come from these extras; the get task reads
		// the credentials from this same bundle later.
		this.bundle = this.getIntent().getExtras();
		
		if (bundle != null) {
	        this.cd = (CameraData) this.bundle.getSerializable("CameraData");
	        
	        if (null != cd) {
	            // The camera ID string is passed as the task argument, and its bytes go into the
	            // request header.
	            new GetOtherSettingsDIDOTask().execute(cd.camId);
	        }
	        else {
	    		// Without a camera record there is nothing to query, so the activity closes at
	    		// once.
	    		Log.e(_TAG, "Error - CameraData is NULL");
	            finish();
	        }
		} else {
    		Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
	}

	/**
	 * Reads every control back into ossdido_set and points ossdido at it. This is called from the
	 * set task's doInBackground before the request is built. It assumes showSettings has already
	 * inflated the layout, because otherwise the lookups return null.
	 */
	public void setSettings() {

		ToggleButton normal1_toggleButton = (ToggleButton)findViewById(R.id.other_settings_di_normal_status);
		ToggleButton normal2_toggleButton = (ToggleButton)findViewById(R.id.other_settings_do_normal_status);
		RadioButton schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);
		RadioButton active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);
		RadioButton normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
		this.alarm_duration = (ClearableEditText)findViewById(R.id.other_schedule_do_alarm_duration_editText);
		CheckBox motion_cb = (CheckBox)findViewById(R.id.do_motion_cb);
		CheckBox di_cb = (CheckBox)findViewById(R.id.do_di_cb);
		
		int duration;
		// If the duration box is empty or not a number, the previous duration is kept. For
		// example, typing "abc" over a loaded 30 leaves do_alarm_duration at 30.
		try {
			duration = Integer.valueOf(this.alarm_duration.getText().toString());
		} catch (NumberFormatException e) {
			duration = ossdido_set.do_alarm_duration;
		}

		ossdido_set.do_alarm_duration = duration;

		// A checked toggle is stored as 0 and an unchecked one as 1. This is the reverse of the
		// mapping showSettings uses to set the toggles, so the values round-trip.
		if (normal1_toggleButton.isChecked()) {
			ossdido_set.di_normal = 0;
			ossdido = ossdido_set;
		} else {
			ossdido_set.di_normal = 1;
			ossdido = ossdido_set;
		}

		if (normal2_toggleButton.isChecked()) {
			ossdido_set.do_normal = 0;
			ossdido = ossdido_set;
		} else {
			ossdido_set.do_normal = 1;
			ossdido = ossdido_set;
		}

		// Each later check overwrites do_alarm_trigger, so the last matching control wins. The
		// radio buttons give 4, 8 or 0, and the check boxes give 1 for motion and 2 for DI. If
		// nothing is checked, the loaded value stays.
		if (schedule_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 4;
		}

		if (active_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 8;
		}

		if (normal_rb.isChecked()) {
			ossdido_set.do_alarm_trigger = 0;
		}
		
		if (motion_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 1;
		}

		if (di_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 2;
		}

		// When both check boxes are ticked, the earlier result of 2 is replaced by 3. This matches
		// case 3 in showSettings, which ticks both boxes.
		if (di_cb.isChecked() && motion_cb.isChecked()) {
			ossdido_set.do_alarm_trigger = 3;
		}

	}

	/**
	 * Inflates the layout, wires every listener and copies ossdido into the controls. It is called
	 * on the UI thread from the get task's onPostExecute, after ossdido has been set. If ossdido
	 * is null, the activity closes.
	 */
	public void showSettings() {

		setContentView(R.layout.other_settings_schedule_didosettings);

		Typeface.createFromAsset(this.getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
 		// Applies the typeface returned by AppUtils to every view under the root layout.
 		ViewGroup vg = findViewById(R.id.relayout);
		shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

		// Installs the crash handler unless the splash screen flag turns it off. The handler is
		// process-wide because it replaces the default for all threads.
		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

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
		do_alarm_duration_ui= (TextView)findViewById(R.id.other_schedule_do_alarm_duration);
		do_alarm_duration_ui.setSelected(true);

		Button backBtn = (Button)findViewById(R.id.other_settings_back);
		backBtn.setSelected(true);
		// If the update button is showing, there are unsaved edits, so the user is asked whether
		// to save. Otherwise the activity just closes. update_bt is read at click time, after it
		// has been assigned below.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.update_bt.getVisibility() == View.VISIBLE) {
					// A "yes" starts the save, and the set task finishes the activity once the
					// reply has been handled. A "no" discards the edits and closes.
					AlertCustomDialog.positiveClick ppp = (dialogInterface, which) -> {
						if (null != OtherSettingsscheduleDIDO.this.cd) {
                        	new SetOtherSettingsScheduleDIDOTask().execute(OtherSettingsscheduleDIDO.this.cd.camId);
                    	}else {
                    		Log.e(_TAG, "Error - CameraData is NULL");
                    	}
                	};
                	
            		new AlertCustomDialog(OtherSettingsscheduleDIDO.this).setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, ppp)
            		.setNegativeButton(R.string.no, (dialogInterface, which) -> {
						finish();
					})
                    .setCancelable(false).create().show();
				} else {
					finish();
				}
			}
		});

		// Hidden at first and shown by any control's click once is_init_finish is true. Its
		// visibility doubles as the unsaved-changes flag that the back handlers check.
		update_bt = (Button)findViewById(R.id.dido_update_button);
		update_bt.setSelected(true);
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != OtherSettingsscheduleDIDO.this.cd) {
                	new SetOtherSettingsScheduleDIDOTask().execute(OtherSettingsscheduleDIDO.this.cd.camId);
            	}else {
            		Log.e(_TAG, "Error - CameraData is NULL");
            	}
			}
		});

		// These lookups are locals captured by the listeners below, so each listener works on
		// these exact view instances.
		ToggleButton normal1_toggleButton = (ToggleButton)findViewById(R.id.other_settings_di_normal_status);					
		ToggleButton normal2_toggleButton = (ToggleButton)findViewById(R.id.other_settings_do_normal_status);					
		TextView normal_1_tv = (TextView)findViewById(R.id.other_schedule_normal1);	// normal status : normal 
		TextView normal_2_tv = (TextView)findViewById(R.id.other_schedule_normal2);	// normal status : normal 
		RadioButton schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);
		schedule_rb.setSelected(true);
		RadioButton active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);
		active_rb.setSelected(true);
		RadioButton normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
		normal_rb.setSelected(true);
		ClearableEditText duration_et = (ClearableEditText)findViewById(R.id.other_schedule_do_alarm_duration_editText);	
		CheckBox motion_cb = (CheckBox)findViewById(R.id.do_motion_cb);
		motion_cb.setSelected(true);
		CheckBox di_cb = (CheckBox)findViewById(R.id.do_di_cb);
		di_cb.setSelected(true);
		
		// The toggles only mark the form as changed; their state is read later by setSettings.
		normal1_toggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}
			}
		});

		normal2_toggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}
			}
		});

		// The motion and DI check boxes can both be ticked, but either one excludes the three
		// radio buttons. Unticking the last ticked box falls back to the normal radio button, so
		// some trigger always stays selected. For example, unticking motion while DI is still
		// ticked leaves the radios all off.
		OnClickListener motion_cb_ok = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}

				if (motion_cb.isChecked()) {
					schedule_rb.setChecked(false);
					active_rb.setChecked(false);
					normal_rb.setChecked(false);
				} else {
					// Normal is restored only when neither box remains ticked.
					if (true != di_cb.isChecked()) {
						normal_rb.setChecked(true);
					}
				}
			}
		};

		motion_cb.setOnClickListener(motion_cb_ok);

		// DI check box
		di_cb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}

				// Mirrors the motion box: ticking clears all three radios, and unticking the last
				// box re-selects normal.
				if (di_cb.isChecked()) {
					schedule_rb.setChecked(false);
					active_rb.setChecked(false);
					normal_rb.setChecked(false);
				} else {
					if (true != motion_cb.isChecked()) {
						normal_rb.setChecked(true);
					}
				}
			}
		});

		// The schedule, active and normal radios are each exclusive with every other trigger
		// control, including both check boxes. The handlers clear the others explicitly rather
		// than relying on a radio group.
		OnClickListener schedule_cb_ok = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}

				if (schedule_rb.isChecked()) {
					di_cb.setChecked(false);
					active_rb.setChecked(false);
					normal_rb.setChecked(false);
					motion_cb.setChecked(false);
				}
			}
		};
		schedule_rb.setOnClickListener(schedule_cb_ok);

		OnClickListener active_cb_ok = new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}

				if (active_rb.isChecked()) {
					di_cb.setChecked(false);
					schedule_rb.setChecked(false);
					normal_rb.setChecked(false);
					motion_cb.setChecked(false);
				}

			}
		};
		active_rb.setOnClickListener(active_cb_ok);

		OnClickListener normal_cb_ok = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (OtherSettingsscheduleDIDO.this.is_init_finish) {
					OtherSettingsscheduleDIDO.this.update_bt.setVisibility(View.VISIBLE);
				}

				if (normal_rb.isChecked()) {
					di_cb.setChecked(false);
					schedule_rb.setChecked(false);
					active_rb.setChecked(false);
					motion_cb.setChecked(false);
				}
			}
		};
		normal_rb.setOnClickListener(normal_cb_ok);

		// The toggles and the current-state labels use the same encoding: 0 checks the toggle or
		// shows the normal text, and any other value unchecks it or shows the active text.
		if (null != ossdido) {
			// init UI
			duration_et.setText(String.valueOf(ossdido.do_alarm_duration));
			if (ossdido.di_normal == 0) {
				normal1_toggleButton.setChecked(true);		
			} else {
				normal1_toggleButton.setChecked(false);
			}
			if (ossdido.do_normal == 0) {
				normal2_toggleButton.setChecked(true);		
			} else {
				normal2_toggleButton.setChecked(false);
			}

			if (ossdido.di_current == 0) {
				normal_1_tv.setText(R.string.schedule_normal);
			} else {
				normal_1_tv.setText(R.string.schedule_active);
			}

			if (ossdido.do_current == 0) {
				normal_2_tv.setText(R.string.schedule_normal);
			} else {
				normal_2_tv.setText(R.string.schedule_active);
			}

			// Maps the stored trigger code onto the controls. It is the inverse of setSettings: 4
			// is schedule, 8 is active, 0 is normal, 1 is motion, 2 is DI, and 3 is both boxes.
			// Any other code leaves every trigger control unchecked.
			switch (ossdido.do_alarm_trigger) {
			case 4:
				schedule_rb.setChecked(true);	
				break;
			case 8:
				active_rb.setChecked(true);
				break;
			case 0:
				normal_rb.setChecked(true);
				break;
			case 1:
				motion_cb.setChecked(true);
				break;
			case 2:
				di_cb.setChecked(true);
				break;
			case 3:
				motion_cb.setChecked(true);
				di_cb.setChecked(true);
				break;
			}
		} else {
			// Reached only if the load reported success but ossdido was never set, so the screen
			// cannot be filled.
			Log.e(_TAG, "Error - osd is NULL");
			finish();
		}
	}

    /**
     * Queries the current DI/DO values with a message of type 0x70 and expects a reply of type
     * 0x71. It shows a progress dialog while waiting. On success it fills ossdido_set and ossdido
     * and builds the screen.
     */
    private class GetOtherSettingsDIDOTask extends AsyncTask<String, Void, byte[]> {

        private final CustomProgressDialog dialog;
        /**
         * Set when the user backs out of the progress dialog. The background work keeps running
         * until it gets a reply or times out, and this flag makes onPostExecute drop the result.
         */
        boolean cancelled = false;

        private GetOtherSettingsDIDOTask() {
        	dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleDIDO.this);
        	cancelled = false;
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {					
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back event is handled, and auto-repeats are ignored. The
                    // activity is closed right away instead of waiting for the network.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();
                        OtherSettingsscheduleDIDO.this.finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        /**
         * Builds the query, sends it to port 6037 on the loopback address and blocks for one
         * reply. It returns the raw receive buffer, or null on a timeout, I/O or socket error. The
         * socket is closed on every path.
         */
        @Override
        protected byte[] doInBackground(String... camIP) {
            DatagramSocket sock = null;

        	// Stores the credentials in the activity-wide Admin_data so the later set task can
        	// reuse them without reading the bundle again.
        	String admin_account = (String) OtherSettingsscheduleDIDO.this.bundle.getSerializable("admin_account");
        	String admin_pw = (String) OtherSettingsscheduleDIDO.this.bundle.getSerializable("admin_pw");
        	
        	OtherSettingsscheduleDIDO.this.Admin_data[0] = admin_account;
        	OtherSettingsscheduleDIDO.this.Admin_data[1] = admin_pw;

            try {
            	// A receive that gets no datagram within 10 seconds throws InterruptedIOException,
            	// which becomes a null result and a "get settings failed" dialog.
            	final int sock_timeout = 10*1000;   // millis
                sock = new DatagramSocket();
                sock.setSoTimeout(sock_timeout);
                String strIP = camIP[0];
                // Bytes 11 to 19 take the first nine bytes of the camera ID's UTF-8 encoding. An
                // ID shorter than nine bytes makes these reads go past the array's end.
                byte[] huid = EncodingUtils.getBytes(strIP, "UTF-8");
                byte [] admin_byte = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte [] pw_byte = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int admin_pw_length = admin_byte.length + pw_byte.length;

                // The fixed part is 64 bytes. For example, a 5-byte account and an 8-byte password
                // give 77 bytes, with the account at 23 to 27, its zero at 28, the password at 31
                // to 38, its zero at 39, and the end marker at index 76, the last slot.
                final int TOTAL_MSG_LEN = 64 + admin_pw_length;
                byte [] buf = new byte[TOTAL_MSG_LEN];
                buf[0] = (byte) 0xab;               buf[1] = (byte) 0xcd;//magic number
                // Only the low byte of the length is written, so the total minus 4 must fit in
                // 255. With the 64 fixed bytes, the account and password together may take at most
                // 195 bytes. For the 77-byte example, this byte is 73.
                buf[2] = (byte) 0;                  buf[3] = (byte)(TOTAL_MSG_LEN - 4); // msg length(not include magic number)
				buf[4] = (byte) 1;                  buf[5] = (byte) 0x70;// msg type
				// ssn (magic word+version)
				buf[6] = (byte) 1;                  buf[7] = (byte) 1; //figure id
				buf[8] = (byte) 1;                  buf[9] = (byte) 2; //version
				// session
				buf[10] = (byte)10;                   buf[11] = huid[0];
				buf[12] = huid[1];              buf[13] = huid[2];
				buf[14] = huid[3];              buf[15] = huid[4];
				buf[16] = huid[5];              buf[17] = huid[6];
				buf[18] = huid[7];              buf[19] = huid[8];
				// Admin Account
				buf[20] = (byte) 0;                   buf[21] = (byte) 14;
				buf[22] = (byte) (admin_byte.length + 1);
				for (int i = 0; i < admin_byte.length; i++) {
					buf[23 + i] = admin_byte[i];
				}
				buf[23+admin_byte.length] = (byte)0;
				// Admin PW
				buf[24+admin_byte.length] = (byte) 15;
				buf[25+admin_byte.length] = (byte) (pw_byte.length + 1);
				for (int i = 0; i < pw_byte.length; i++) {
					buf[26+admin_byte.length + i] = pw_byte[i];
				}

				buf[26+admin_byte.length+pw_byte.length] = (byte)0;
				// Requested values: each tag is followed by a 4 byte length and an empty value
				buf[27+admin_byte.length+pw_byte.length] = (byte) 0x90;
				buf[28+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[29+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[30+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[31+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[32+admin_byte.length+pw_byte.length] = (byte) 0x0;
				// DI normal status
				buf[33+admin_byte.length+pw_byte.length] = (byte) 0x8f;
				buf[34+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[35+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[36+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[37+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[38+admin_byte.length+pw_byte.length] = (byte) 0x0;
				// DO alarm trigger
				buf[39+admin_byte.length+pw_byte.length] = (byte) 0x93;
				buf[40+admin_byte.length+pw_byte.length] = (byte) 4;
                buf[41+admin_byte.length+pw_byte.length] = (byte) 0x0;
                buf[42+admin_byte.length+pw_byte.length] = (byte) 0x0;
                buf[43+admin_byte.length+pw_byte.length] = (byte) 0x0;
                buf[44+admin_byte.length+pw_byte.length] = (byte) 0x0;

				buf[45+admin_byte.length+pw_byte.length] = (byte) 0x92;
				buf[46+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[47+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[48+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[49+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[50+admin_byte.length+pw_byte.length] = (byte) 0x0;
				// DO normal status
				buf[51+admin_byte.length+pw_byte.length] = (byte) 0x91;
				buf[52+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[53+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[54+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[55+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[56+admin_byte.length+pw_byte.length] = (byte) 0x0;
				// DO alarm duration
				buf[57+admin_byte.length+pw_byte.length] = (byte) 0x94;
				buf[58+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[59+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[60+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[61+admin_byte.length+pw_byte.length] = (byte) 0x0;
				buf[62+admin_byte.length+pw_byte.length] = (byte) 0x0;
				
				// The 0xFE marker takes the final index, so every byte of buf is written.
				buf[63+admin_byte.length+pw_byte.length] = (byte) 0xFE;	// End of payload

                // The request always goes to the local host on port 6037, whatever the camera ID
                // is. The ID travels only inside the payload.
                InetAddress camAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket out_pdp = new DatagramPacket(buf, buf.length, camAddr, 6037);
                try {
                    sock.send(out_pdp);

                    // blocking
                    DatagramPacket in_pdp = new DatagramPacket(new byte[1514], 1514);
                    sock.receive(in_pdp);
                    return in_pdp.getData();
                } catch (InterruptedIOException uhe) {
        			Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
        			Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (UnknownHostException uhe) {
    			Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException ioe) {
    			Log.e(_TAG, "SocketException = " + ioe.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It does nothing if the user cancelled or the dialog is already
         * gone. Every failure shows a message whose OK button closes the activity, so the screen
         * never appears with stale or empty data.
         */
        @Override
        protected void onPostExecute(byte[] response) {
            if (false == this.cancelled && this.dialog.isShowing()) {
                dialog.dismiss();

                if (null == response) {
                	new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, R.string.get_settings_failed,
                			false, R.string.ok, (dialogInterface, which) -> {
                        finish();
                	}).Show();
                } else {
                    // A zero result means the header checks passed and the reply's response code
                    // was 0. Any other value is either a negative header error or the device's
                    // failure reason.
                    int ret = parseReply(response);
                    if (ret != 0) {
                    	int errorResourceId;
                    	// Failure reason 4 gets the update-failed text and 5 the get-failed text.
                    	// Everything else, including the negative header errors, gets the generic
                    	// text for other settings.
                    	switch (ret) {
                    	case 4:
                    		errorResourceId = R.string.settings_updated_failed;
                    		break;
                    		
	                    case 5:
	                    	errorResourceId = R.string.get_settings_failed;
	                    	break;
	                    	
	                    default:
	                    	errorResourceId = R.string.getsettings_get_Other_settings_failed;
	                    	break;
	                    }
                    	
                        Log.e(_TAG, "Faield reason = " + ret + ". errId = " + errorResourceId);

                    	new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, errorResourceId,
                    			false, R.string.ok, (dialogInterface, which) -> {
                                finish();
                        }).Show();
                    } else {
                        // A fresh object is parsed from the full reply buffer, and ossdido is
                        // pointed at the same instance so showSettings and setSettings share it.
                        ossdido_set = new OtherSettingsScheduleDiDoData();
                        ossdido_set.Parse(response);
                        ossdido = ossdido_set;

                        showSettings();
                        // Set only after showSettings has copied the loaded values into the
                        // controls, so the loading itself never reveals the update button.
                        is_init_finish = true;
                    }
                }
            }
        }

        /**
         * Checks the magic bytes, pkt[4] equal to 1, and the reply type 0x71, returning -1, -2 or
         * -3 on a mismatch. It then walks the TLV entries to find the response code and failure
         * reason. It returns 0 on success and otherwise the failure reason.
         */
        int parseReply(byte pkt[]) {
            if ( (pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd) ) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            final byte GSS_MSG_GET_DI_DO_INFO_REP = 0x71;
            if (GSS_MSG_GET_DI_DO_INFO_REP != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DI_DO_INFO_REP(%d)",
                        pkt[5], GSS_MSG_GET_DI_DO_INFO_REP));
                return -3;
            }

            // The defaults make a reply without a response-code entry count as a failure with
            // reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;
            // The 16-bit big-endian length is read as unsigned bytes. For example, 0x00 and 0x49
            // give 73.
            int msgTotalLength = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            int pktIdx = 6;
            // Entries start right after the type byte at index 6. Each has a one-byte tag and a
            // one-byte length, and the walk stops once the index reaches the length field's value.
            while (pktIdx < msgTotalLength) {
                byte tlvVar = pkt[pktIdx];
                int tlvLen = Utility.toUnsigned(pkt[pktIdx+1]);

                switch(tlvVar) {
                case 40: 	// model id, TLV has only 1 byte length
                    modelId = pkt[pktIdx+2];
                    break;
                case 9:	// response code
                    responseCode = pkt[pktIdx+2];
                    break;
                case 10:	// failed reason
                    failedReason = pkt[pktIdx+2];
                    break;
                default:
                    break;
                }
                // Skips this entry's header and value. For example, tag 9 with length 1 at index 6
                // moves the index to 9.
                pktIdx += tlvLen + 2; // tlv header 2 bytes
            }
            Log.d(_TAG, "Parse done!");

            // The model ID is only logged here; the settings values themselves are extracted later
            // by OtherSettingsScheduleDiDoData.Parse.
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Sends the edited values with a message of type 0x72 and expects a reply of type 0x73. On
     * success it closes the activity, and on any failure it shows a message that closes it too.
     */
    private class SetOtherSettingsScheduleDIDOTask extends AsyncTask<String, Void, byte[]> {

        private final CustomProgressDialog dialog;
        boolean cancelled = false;

        /**
         * Unlike the get task, this constructor does not reset cancelled, so it relies on the
         * field initializer for a fresh instance.
         */
        private SetOtherSettingsScheduleDIDOTask() {
            dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleDIDO.this);
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // It behaves the same way as the get task: the activity closes at once and the
                    // late reply is ignored. Despite the log text, the event is consumed rather
                    // than ignored.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    	Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        OtherSettingsscheduleDIDO.this.finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... ni) {
            DatagramSocket sock = null;

            // This fills ossdido_set before any byte is encoded. It runs on the background thread
            // and reads the views from there.
            setSettings();

            try {
            	// This timeout is twice the load timeout, so the device gets up to 20 seconds to
            	// apply and confirm the change.
            	final int sock_timeout = 20*1000;   // millis
                sock = new DatagramSocket();
                sock.setSoTimeout(sock_timeout);
                String strIP = ni[0];
                byte[] huid = EncodingUtils.getBytes(strIP, "UTF-8");
                byte [] admin_byte = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte [] pw_byte = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int admin_pw_length = admin_byte.length + pw_byte.length;

                // There are 52 fixed bytes here, because the four value entries replace the six
                // request entries. With a 5-byte account and an 8-byte password, the total is 65
                // bytes, the length byte is 61, and 0xFE lands at index 64.
                final int TOTAL_MSG_LEN = 52 + admin_pw_length;
                byte [] buf = new byte[TOTAL_MSG_LEN];
                buf[0] = (byte) 0xab;               buf[1] = (byte) 0xcd;//magic number
                buf[2] = (byte) 0;                  buf[3] = (byte)(TOTAL_MSG_LEN - 4); // msg length(not include magic number)
				// The header is built the same way as in the get task except for the message type,
				// which asks the device to store the values.
				buf[4] = 0x01;						buf[5] = 0x72;	
				// ssn (magic word+version)
				buf[6] = (byte) 1;                  buf[7] = (byte) 1; //figure id
				buf[8] = (byte) 1;                  buf[9] = (byte) 2; //version
				// session
				buf[10] = (byte)10;                   buf[11] = huid[0];
				buf[12] = huid[1];              buf[13] = huid[2];
				buf[14] = huid[3];              buf[15] = huid[4];
				buf[16] = huid[5];              buf[17] = huid[6];
				buf[18] = huid[7];              buf[19] = huid[8];
				// Admin Account
				buf[20] = (byte) 0;                   buf[21] = (byte) 14;
				buf[22] = (byte) (admin_byte.length + 1);
				for (int i = 0; i < admin_byte.length; i++) {
					buf[23 + i] = admin_byte[i];
				}
				buf[23+admin_byte.length] = (byte)0;
				// Admin PW
				buf[24+admin_byte.length] = (byte) 15;
				buf[25+admin_byte.length] = (byte) (pw_byte.length + 1);
				for (int i = 0; i < pw_byte.length; i++) {
					buf[26+admin_byte.length + i] = pw_byte[i];
				}

				// DI normal status
				buf[26+admin_byte.length+pw_byte.length] = (byte) 0x0;
				{	byte [] dou_byte = toByteArray(ossdido_set.di_normal );
				// The zero written just before this block terminates the password field, as its
				// length counts that byte. The entries that follow are each a tag, a length of 4
				// and the value as four big-endian bytes.
				buf[27+admin_byte.length+pw_byte.length] = (byte) 0x8f;       buf[28+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[29+admin_byte.length+pw_byte.length] = dou_byte[0];           buf[30+admin_byte.length+pw_byte.length] = dou_byte[1];
				buf[31+admin_byte.length+pw_byte.length] = dou_byte[2];           buf[32+admin_byte.length+pw_byte.length] = dou_byte[3];
				}

				// DO normal status
				{	byte [] dou_byte = toByteArray(ossdido_set.do_normal);
				buf[33+admin_byte.length+pw_byte.length] = (byte) 0x91;       buf[34+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[35+admin_byte.length+pw_byte.length] = dou_byte[0];           buf[36+admin_byte.length+pw_byte.length] = dou_byte[1];
				buf[37+admin_byte.length+pw_byte.length] = dou_byte[2];           buf[38+admin_byte.length+pw_byte.length] = dou_byte[3];
				}

				// DO trigger status
				{	byte [] dou_byte = toByteArray(ossdido_set.do_alarm_trigger);
				buf[39+admin_byte.length+pw_byte.length] = (byte) 0x93;       buf[40+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[41+admin_byte.length+pw_byte.length] = dou_byte[0];           buf[42+admin_byte.length+pw_byte.length] = dou_byte[1];
				buf[43+admin_byte.length+pw_byte.length] = dou_byte[2];           buf[44+admin_byte.length+pw_byte.length] = dou_byte[3];
				}

				// DO alarm duration
				{	byte [] dou_byte = toByteArray(ossdido_set.do_alarm_duration);
				// The duration is sent as a full 32-bit big-endian integer. For example, 300
				// becomes 00 00 01 2C.
				buf[45+admin_byte.length+pw_byte.length] = (byte) 0x94;       buf[46+admin_byte.length+pw_byte.length] = (byte) 4;
				buf[47+admin_byte.length+pw_byte.length] = dou_byte[0];            buf[48+admin_byte.length+pw_byte.length] = dou_byte[1];
				buf[49+admin_byte.length+pw_byte.length] = dou_byte[2];            buf[50+admin_byte.length+pw_byte.length] = dou_byte[3];
				}

				// The end marker takes the last index, so the buffer is filled exactly to
				// TOTAL_MSG_LEN.
				buf[51+admin_byte.length+pw_byte.length] = (byte) 0xFE;	// End of payload

                // The set request goes to the same loopback port and reuses the credentials the
                // get task stored in Admin_data.
                InetAddress camAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket out_pdp = new DatagramPacket(buf, buf.length, camAddr, 6037);
                try {
                    sock.send(out_pdp);

                    // blocking
                    DatagramPacket in_pdp = new DatagramPacket(new byte[1514], 1514);
                    sock.receive(in_pdp);
                    return in_pdp.getData();
                } catch (InterruptedIOException uhe) {
            		Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
            		Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (UnknownHostException uhe) {
        		Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException ioe) {
        		Log.e(_TAG, "SocketException = " + ioe.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] response) {
            if (false == this.cancelled && this.dialog.isShowing()) {
                dialog.dismiss();

                // A null result means no reply before the timeout or a socket failure, and the
                // message's OK button closes the activity.
                if (null == response) {
                	new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, R.string.setsettings_set_video_settings_failed,
                			false, R.string.ok, (dialogInterface, which) -> {
                        finish();
                	}).Show();
                } else {
                    int ret = parseReply(response);
                    if (ret != 0) {
                    	int errorResourceId;
                    	// Reason 4 maps to the update-failed text and 5 to the get-failed text.
                    	// Every other value, including negative header errors, falls back to the
                    	// update-failed text.
                    	switch (ret) {
                    	case 4:
                    		errorResourceId = R.string.settings_updated_failed;
                    		break;
                    		
	                    case 5:
	                    	errorResourceId = R.string.get_settings_failed;
	                    	break;
	                    	
	                    default:
	                    	errorResourceId = R.string.settings_updated_failed;
	                    	break;	
	                    }
                    	
                        Log.e(_TAG, "Faield reason = " + ret + ". errId = " + errorResourceId);

                    	new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, errorResourceId,
                    			false, R.string.ok, (dialogInterface, which) -> {
                                finish();
                        }).Show();
                    
                    } else {
                    	// A successful save closes the screen with no confirmation message.
                    	finish();
                    }
                }
            }
        }

        /**
         * Writes the lowest byte into the last slot and shifts right, giving big-endian order. For
         * example, 300 gives 00 00 01 2C. Because the shift is arithmetic, -1 gives FF FF FF FF.
         */
        public byte [] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for (int i = 3; i > -1; i--) {
                bLocalArr[i] = new Integer(iSource & 0xff).byteValue();
                iSource = iSource >> 8;
            }
            return bLocalArr;
        }

        /**
         * Works the same way as the get task's parser but expects reply type 0x73, accepts tag 1
         * without reading it, and logs any tag it does not recognise. As before, it returns 0 only
         * when a response-code entry holds 0.
         */
        int parseReply(byte pkt[]) {
            if ( (pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd) ) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            final byte GSS_MSG_SET_DI_DO_INFO_REP = 0x73;
            if (GSS_MSG_SET_DI_DO_INFO_REP != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DI_DO_INFO_REP(%d)",
                        pkt[5], GSS_MSG_SET_DI_DO_INFO_REP));
                return -3;
            }

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;
            int msgTotalLength = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            int pktIdx = 6;
            while (pktIdx < msgTotalLength) {
                byte tlvVar = pkt[pktIdx];
                int tlvLen = Utility.toUnsigned(pkt[pktIdx+1]);

                switch(tlvVar) {
                // Tag 1 is skipped here without the unknown-tag log line; the walk still advances
                // by its length.
                case 1:	// known tag, ignored
                    break;
                case 40: 	// model id, TLV has only 1 byte length
                    modelId = pkt[pktIdx+2];
                    break;
                case 9:	// response code
                    responseCode = pkt[pktIdx+2];
                    break;
                case 10:	// failed reason
                    failedReason = pkt[pktIdx+2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", tlvVar));
                }
                pktIdx += tlvLen + 2; // tlv header 2 bytes
            }
            Log.d(_TAG, "Parse done!");

            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Before the screen is built, update_bt is null, so the null check sends back presses straight
	 * to the default handling. Once edits exist, the user is asked whether to save, and "yes"
	 * starts the set task, which closes the activity when its reply is handled.
	 */
	@Override
	public void onBackPressed() {
		AlertCustomDialog.positiveClick ppp = (dialogInterface, which) -> {
            if (null != OtherSettingsscheduleDIDO.this.cd) {
            	new SetOtherSettingsScheduleDIDOTask().execute(OtherSettingsscheduleDIDO.this.cd.camId);
        	}else {
        		Log.e(_TAG, "Error - CameraData is NULL");
        	}
    	};
    	
		// The update button's visibility is the only unsaved-changes signal, so any change that
		// does not reveal it is lost here without a prompt.
		if (null != update_bt && update_bt.getVisibility() == View.VISIBLE) {
    		new AlertCustomDialog(OtherSettingsscheduleDIDO.this).setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, ppp)
    		.setNegativeButton(R.string.no, (dialogInterface, which) -> {
		        finish();
            }).setCancelable(false).create().show();
		} else {
			// The default handling already finishes the activity; the extra finish call that
			// follows has no further effect.
			super.onBackPressed();
	  		finish();
		}
	}
	
}
