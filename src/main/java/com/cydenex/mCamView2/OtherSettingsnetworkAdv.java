package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkAdvData;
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

public class OtherSettingsnetworkAdv extends Activity {

    private static final String _TAG = "mCamView-OtherSettings-Scheredule-SDCard";

    /**
     * Camera whose settings are shown; its camId is the target of both requests, and onCreate
     * closes the screen when it is missing.
     */
    CameraData cd;
    /**
     * Intent extras, kept so the read task can fetch the admin account and password from them on
     * its background thread.
     */
    Bundle bundle;
    Bundle bundle_return;
    /**
     * Settings as last read; after a successful read it is the same object as osna_set, so radio
     * clicks that change osna_set.pppoe_enable change it too.
     */
    OtherSettingsNetworkAdvData osna;
    /**
     * Settings being edited; the write task sends its pppoe_enable flag. It is replaced by the
     * parsed reply once the read succeeds.
     */
    OtherSettingsNetworkAdvData osna_set = new OtherSettingsNetworkAdvData();

    TextView user_name_ui;
    TextView password_ui;
    TextView password_confirm_ui;

    RadioButton pppoe_on;
    Button update_bt;
    RelativeLayout info_data;

    /**
     * Admin account [0] and password [1]; the read task fills them and the write task reuses them,
     * so a write only has a login after a read has run.
     */
    String[] Admin_data = new String[2];
    /**
     * PPPoE user name [0] and password [1], copied from the text fields right before each write.
     */
    String[] pppoe_user_pw = new String[2];
    String pw_confirm;

    ClearableEditText pppoe_user;
    ClearableEditText pppoe_pw;
    ClearableEditText pppoe_pw_confirm;

    ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Set true right after the first showSettings call; radio clicks reveal the update button only
	 * while it is true.
	 */
	boolean is_init_finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Without extras there is no camera to query, so the screen closes before any layout is
		// set.
		bundle = getIntent().getExtras();
        if (null == bundle) {
            Log.e(_TAG, "Error - bundle is NULL");
            this.finish();
            return;
        }
		cd = (CameraData) bundle.getSerializable("CameraData");
		if (null == cd) {
			Log.e(_TAG, "Error - CameraData is NULL");
			this.finish();
			return;
		}
		setContentView(R.layout.other_settings_network_adv);
		
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf" );
		 ViewGroup rootView = (ViewGroup) findViewById(R.id.relayout);
		 // Applies the custom typeface to every view under the root layout.
		 shareData.setFont(rootView,AppUtils.getTypefaceByCustom(getAssets()));
        // Installs CrashHandler as the default handler for uncaught exceptions unless the splash
        // screen flag turns it off.
        if(!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		// Loading runs asynchronously; the views get their listeners and values only in
		// showSettings, after the reply arrives.
		new GetOtherSettingsAdvTask().execute(cd.camId);
	}

	/**
	 * Binds the views, installs all listeners and fills the controls from osna. It is called from
	 * the read task's onPostExecute after osna has been stored; if osna is null it closes the
	 * screen instead.
	 */
	public void showSettings() {
	
		pppoe_on = (RadioButton) findViewById(R.id.pppoe_on_RB);
		RadioButton pppoe_off = (RadioButton) findViewById(R.id.pppoe_off_RB);
		// The radio listeners show and hide this local LinearLayout, not the info_data field.
		LinearLayout info_data = (LinearLayout) findViewById(R.id.info_data);
		pppoe_user = (ClearableEditText) findViewById(R.id.network_username_editText);
		pppoe_pw = (ClearableEditText) findViewById(R.id.network_pw_editText);
		pppoe_pw_confirm = (ClearableEditText) findViewById(R.id.network_pw_confirm_editText);

		// Touching any of the three fields shows the update button; returning false lets the field
		// still take focus and handle the touch as usual.
		pppoe_user.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
		pppoe_pw.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
		pppoe_pw_confirm.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});

		user_name_ui = (TextView) findViewById(R.id.network_username);
		user_name_ui.setSelected(true);

		password_ui = (TextView) findViewById(R.id.network_pw);
		password_ui.setSelected(true);

		password_confirm_ui = (TextView) findViewById(R.id.other_network_pw_confirm);
		password_confirm_ui.setSelected(true);

		Button backbutton = (Button) findViewById(R.id.other_settings_back);
		backbutton.setSelected(true);
		// Leaving with pending edits (update button visible) while PPPoE is on asks whether to
		// save; in every other case the screen just closes.
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (update_bt.getVisibility() == View.VISIBLE && pppoe_on.isChecked()) {
					// Yes validates before sending. On empty fields or mismatched passwords it
					// shows a message and stays on the screen; on a match it starts the write,
					// which closes the screen itself on success.
					AlertCustomDialog.positiveClick positiveClick = (dlg, which) -> {
						if(null == cd){
							Log.e(_TAG, "Error - CameraData is NULL");
							return;
						}
						
						pppoe_user_pw[0] = pppoe_user.getText().toString();
						pppoe_user_pw[1] = pppoe_pw.getText().toString();
						pw_confirm = pppoe_pw_confirm.getText().toString();

						// All three fields must be non-empty here, unlike the update button, which
						// skips the confirm check while the off button is checked.
						if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase(""))
						{
							new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null).Show();
							return;
						}

						if(pppoe_user_pw[1].equals(pw_confirm) == true){
							//save
							new SetOtherSettingsAdvTask().execute(cd.camId); /* Add camID string */
						}
						else
						{
							AlertCustomDialog.positiveClick positiveClick1 = (id, which1) -> {};
							new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, positiveClick1).Show();
						}

					};

					// No discards the edits and closes the screen.
					AlertCustomDialog.negativeClick negativeClick = (dlg, which) -> {
						finish();
					};

					new AlertCustomDialog(OtherSettingsnetworkAdv.this)
						.setMessage(R.string.do_you_want_save)
						.setPositiveButton(R.string.yes, positiveClick)
						.setNegativeButton(R.string.no, negativeClick)
						.setCancelable(false)
						.create().show();
				}
				else
				{
					finish();
				}
			}
		});


		// Hidden until the user touches a field, or clicks a radio button after loading, so its
		// visibility marks unsaved changes.
		update_bt = (Button) findViewById(R.id.pppoe_update_button);
		update_bt.setSelected(true);
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == cd) {
					Log.e(_TAG, "Error - CameraData is NULL");
					return;
				}



				pppoe_user_pw[0] = pppoe_user.getText().toString();
				pppoe_user_pw[1] = pppoe_pw.getText().toString();
				pw_confirm = pppoe_pw_confirm.getText().toString();


				// The checks follow the flag last set by a radio click or by the read. A value of
				// 1 needs a user name and matching passwords, 0 sends without any checks, and any
				// other value sends nothing.
				if (osna_set.pppoe_enable == 1) {
					// The empty-confirm check only counts while the on button is checked.
					if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("")
							|| ((pw_confirm.equalsIgnoreCase("")) && pppoe_on.isChecked())) {
						new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null).Show();
						return;
					}

					// Only the password is compared with its confirmation; the user name is sent
					// as typed.
					if (pppoe_user_pw[1].equals(pw_confirm) == true) {
						new SetOtherSettingsAdvTask().execute(cd.camId);
					} else {
						AlertCustomDialog.positiveClick positiveClick = (dlg, which) -> {
						};
						new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, positiveClick).Show();
						return;
					}
				} else if (osna_set.pppoe_enable == 0) {
					new SetOtherSettingsAdvTask().execute(cd.camId);
				}
			}
		});


		// Turning PPPoE on enables the fields and shows the credentials block, and turning it off
		// disables and hides them. Both only change osna_set; nothing is sent until an update.
		pppoe_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(is_init_finish)update_bt.setVisibility(View.VISIBLE);
				info_data.setVisibility(View.VISIBLE);
				osna_set.pppoe_enable = 1;
				pppoe_user.setEnabled(true);
				pppoe_pw.setEnabled(true);
				pppoe_pw_confirm.setEnabled(true);
			}
		});
		pppoe_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(is_init_finish)update_bt.setVisibility(View.VISIBLE);
				info_data.setVisibility(View.INVISIBLE);
				osna_set.pppoe_enable = 0;
				pppoe_user.setEnabled(false);
				pppoe_pw.setEnabled(false);
				pppoe_pw_confirm.setEnabled(false);

			}
		});

		// Guards against a call before a read has stored osna; the screen closes instead.
		if (null == osna) {
			Log.e(_TAG, "Error - osd is NULL");
			finish();
			return;
		}

		// Sets the radio group from the stored flag; values other than 0 or 1 leave both buttons
		// as the layout defines them. setChecked does not fire the click listeners, so the update
		// button stays hidden.
		switch (osna.pppoe_enable)
		{
			case 0:
				pppoe_off.setChecked(true);
				pppoe_on.setChecked(false);
				pppoe_user.setEnabled(false);
				pppoe_pw.setEnabled(false);
				pppoe_pw_confirm.setEnabled(false);
				break;
			case 1:
				pppoe_off.setChecked(false);
				pppoe_on.setChecked(true);
				info_data.setVisibility(View.VISIBLE);
				break;
		}
		// Both password fields get the stored password, so an untouched form passes the match
		// check.
		pppoe_user.setText(osna.pppoe_user);
		pppoe_pw.setText(osna.pppoe_password);
		pppoe_pw_confirm.setText(osna.pppoe_password);
	}	


   @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same save prompt as the on-screen back button. update_bt is null until showSettings has run,
     * so a back press during loading just closes the screen.
     */
    @Override
    public void onBackPressed()
    {
        if(update_bt != null)
        {
            if (update_bt.getVisibility() == View.VISIBLE && pppoe_on.isChecked()) {

                AlertCustomDialog.positiveClick positiveClick = (dlg, which) -> {
                    if(null == cd){
                        Log.e(_TAG, "Error - CameraData is NULL");
                        return;
                    }
                    
                    pppoe_user_pw[0] = pppoe_user.getText().toString();
                    pppoe_user_pw[1] = pppoe_pw.getText().toString();
                    pw_confirm = pppoe_pw_confirm.getText().toString();

                    if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase(""))
                    {
                        new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null).Show();
                        return;
                    }

                    if(pppoe_user_pw[1].equals(pw_confirm) == true){
                        //save
                        new SetOtherSettingsAdvTask().execute(cd.camId); /* Add camID string */
                    }
                    else
                    {
                        AlertCustomDialog.positiveClick positiveClick1 = (dialog, which1) -> {};
                        new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, positiveClick1).Show();
                    }

                };

                AlertCustomDialog.negativeClick negativeClick = (dialog, which) -> finish();

                new AlertCustomDialog(OtherSettingsnetworkAdv.this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, positiveClick)
                    .setNegativeButton(R.string.no, negativeClick)
                    .setCancelable(false)
                    .create().show();

            }
            else
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * Reads the settings while a progress dialog blocks the screen.
     */
    private class GetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkAdv.this);
        /**
         * Set when the user backs out of the progress dialog; onPostExecute then ignores the reply
         * because the activity is already finishing.
         */
        boolean cancelled = false;
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                        KeyEvent event) {
                    // Only the first back key event (repeat count 0) cancels. It dismisses the
                    // dialog and closes the screen, while the UDP exchange still runs until it
                    // completes or times out.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelled = true;
                        arg0.dismiss();
                        finish();
                        return true;
                    } else {
                        return false; // pass on to be processed as normal
                    }
                }
            });
            dialog.show();
        }
        /**
         * Builds a read request and returns the raw reply buffer, or null on a timeout or socket
         * error.
         */
        protected byte[] doInBackground(String... camID) {
            // The admin login comes from the intent and is kept in Admin_data so the later write
            // can send the same login.
            String admin_account = (String) bundle.getSerializable("admin_account");
            String admin_pw = (String) bundle.getSerializable("admin_pw");

            /*mCamView admin login account/pw*/
            Admin_data[0] = admin_account; /* admin account field*/
            Admin_data[1] = admin_pw; /* admin password field*/

            // camId must encode to at least nine bytes, since bytes 0 to 8 are copied below
            // without a length check.
            byte[] cam_id = EncodingUtils.getBytes(camID[0], "UTF-8");
            byte[] admin_data1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
            byte[] admin_data2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

            int len1 = admin_data1.length;
            int len2 = admin_data2.length;

            // The layout is 20 header and camera id bytes, then each variable as tag, length,
            // value and a trailing 0, then an end marker. Example: account "admin" (5 bytes) and
            // password "1234" (4 bytes) give 5+4+40 = 49 bytes, with the account at 23–27, tag 15
            // at 29, the password at 31–34, tags 0x83, 0x84 and 0x85 at 36, 42 and 45, and the end
            // marker at 48.
            byte[] pkt = new byte[len1 + len2 + 40];
//Header
            pkt[0] = (byte)0xAB;
            pkt[1] =(byte) 0xCD;

            pkt[2] = 0; // pkt[2] and pkt[3] - length include header
            // Only the low byte of the length is written and pkt[2] stays 0; in the example above
            // it is 49 - 4 = 45.
            pkt[3] = (byte)(40+len1+len2-4); // - header len

            pkt[4] = 1; // version
            pkt[5] = 0x68; // message type, get advanced network info
            pkt[6] = 1; // seq
            pkt[7] = 1; // seq
            pkt[8] = 1; // seq
            pkt[9] = 2; // QSP version
//Message ID Field
            /*byte 10 = cam_id field length*/
            pkt[10] = 10;
            // Bytes 0 to 8 of the encoded camId fill positions 11 to 19.
            pkt[11] = cam_id[0];
            pkt[12] = cam_id[1];
            pkt[13] = cam_id[2];
            pkt[14] = cam_id[3];
            pkt[15] = cam_id[4];
            pkt[16] = cam_id[5];
            pkt[17] = cam_id[6];
            pkt[18] = cam_id[7];
            pkt[19] = cam_id[8];

//Payload
/*mCamView user name and pw field*/
            pkt[20] =(byte) 0x00;
            // Tag 14 (13+1) marks the admin account; the byte 20 before it is 0.
            pkt[21] = (byte)(13+1); // admin account variable
            // The length counts the value bytes plus the trailing 0 written after them.
            pkt[22] = (byte)(len1+1); // add 1 for 0 at end
            for (int i = 0; i < len1; i++) {
                pkt[23 + i] = admin_data1[i];
            }

            pkt[23+len1] = 0;
            pkt[24+len1] = 15;     // admin password variable

            pkt[25+len1] = (byte)(1+len2);   // add 1 for 0 at end

            for (int i = 0; i < len2; i++) {
                pkt[26 + len1 + i] = admin_data2[i];
            }
            pkt[26+len1+len2] = 0;     // end of pw

            // The three variables to read go out with placeholder values: four zero bytes for
            // 0x83, and a single 0 byte with length 1 for 0x84 and 0x85.
            pkt[27+len1+len2] = (byte)0x83;     //   83H_getenable
            pkt[28+len1+len2] = 4;   // add 4 for enable, position 0x04
            pkt[29+len1+len2] = 0;     //   enable
            pkt[30+len1+len2] = 0;     //   enable
            pkt[31+len1+len2] = 0;     //   enable
            pkt[32+len1+len2] = 0;     //   enable

            pkt[33+len1+len2] = (byte)0x84;     //   84H_getusername
            pkt[34+len1+len2] = 1;   // add len for 0 at end, position 0xXX

            pkt[35+len1+len2] = (byte)0;

            pkt[36+len1+len2] = (byte)0x85;     //   85H_getpw
            pkt[37+len1+len2] = 1;   // add len for 0 at end, position 0xXX

            pkt[38+len1+len2] = 0;
            // -2 is 0xFE, the last byte of the packet.
            pkt[39+len1+len2] = -2;
//Ending info
            DatagramSocket sock = null;
            byte[] pktResponse = null;

            try {
                sock = new DatagramSocket();
                // The read waits at most 10 s for the reply.
                sock.setSoTimeout(10000);

                InetAddress addr = null;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dps = new DatagramPacket(pkt, pkt.length, addr, 6037);

                    try {
                        sock.send(dps);

                        // 1514-byte receive buffer; getData returns the whole buffer, so bytes
                        // after the received length stay 0.
                        DatagramPacket dpr = new DatagramPacket(new byte[1514], 1514);
                        sock.receive(dpr);
                        pktResponse = dpr.getData();
                    } catch (InterruptedIOException iie) {
                        // A timeout lands here and leaves pktResponse null, which onPostExecute
                        // reports as a failed read.
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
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
            return pktResponse;
        }
        /**
         * Runs on the UI thread. On failure it shows a dialog whose OK closes the screen;
         * otherwise it parses the settings and builds the screen.
         */
        protected void onPostExecute(byte[] pktResponse) {
            // If the user cancelled or the dialog is gone, the activity is closing and no UI is
            // touched.
            if(cancelled || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();

            if (pktResponse == null) {
            	
            	AlertCustomDialog.positiveClick positiveClick = (dialog, which) -> {
            		finish();
            	};
                new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, positiveClick).Show();
                return;
            }

            // 0 means success; negative values are format errors and positive ones are the failure
            // reason taken from the reply.
            int value = parseReply(pktResponse);
            if(value != 0) {
                // Reasons 5 and 4 get their own messages; any other nonzero value, including the
                // negative format errors, uses the generic read-failure text.
                int errId = R.string.getsettings_get_Other_settings_failed;
                switch(value) {
                case 5:
                    errId = R.string.get_settings_failed;
                    break;
                case 4:
                	errId = R.string.settings_updated_failed;
                    break;
                default:
                    break;
                }
                Log.e(_TAG, "Faield reason = " + value + ". errId = " + errId);
                
                AlertCustomDialog.positiveClick positiveClick = (dialog, which) -> {
            		finish();
            	};
            	
                new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, errId, false, R.string.ok, positiveClick).Show();
                return;
            }

			// The parsed reply becomes both the edit copy and the shown settings before
			// showSettings reads osna.
			osna_set = new OtherSettingsNetworkAdvData();
			osna_set.Parse(pktResponse);
            osna = osna_set;
            showSettings();
            // Set only after the views are filled, so the radio clicks from here on reveal the
            // update button.
            is_init_finish = true;
        }
        /**
         * Checks the magic 0xAB 0xCD (else -1), version 1 (else -2) and reply type 0x69 (else -3),
         * then walks the variables from byte 6. Only the first value byte of tags 0x28, 0x09 and
         * 0x0a is kept. It returns 0 when the 0x09 code is 0, otherwise the 0x0a reason; a reply
         * lacking either tag yields 1.
         */
        int parseReply(byte[] pktResponse) {
            int pktPtr = 0;

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;

            if(pktResponse[pktPtr] != (byte)0xAB || pktResponse[pktPtr+1] != (byte)0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pktResponse[0], pktResponse[1]));
                return -1;
            }
            pktPtr += 2;
            // Big-endian length from bytes 2 and 3, masked so that bytes above 0x7F count as
            // unsigned; the walk stops once the absolute offset reaches this value.
            int pktLen = ((pktResponse[pktPtr] & 0xFF) << 8) + (pktResponse[pktPtr+1] & 0xFF);
            pktPtr += 2;
            int packetVersion = pktResponse[pktPtr];
            if(1 != packetVersion) {
                Log.e(_TAG, String.format("message format version %d incorrect", packetVersion));
                return -2;
            }
            pktPtr += 1;
            int msgType = pktResponse[pktPtr];
            if(0x69 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP(%d)",
                                            msgType, 0x69));
                return -3;
            }
            pktPtr += 1;

            while(pktPtr < pktLen) {
                switch(pktResponse[pktPtr]) {
                case 0x28:
                    modelID = pktResponse[pktPtr+2];
                    break;
                case 0x09:
                    responseCode = pktResponse[pktPtr+2];
                    break;
                case 0x0a:
                    failedReason = pktResponse[pktPtr+2];
                    break;
                default:
                    break;
                }
                // Skips the tag and length bytes plus the unsigned length; for example, tag 0x09
                // with length 1 advances 3 bytes.
                pktPtr += (2+Utility.toUnsigned(pktResponse[pktPtr+1]));
            }
            Log.d(_TAG, "Parse done!");
            if(responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", (int)modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", (int)responseCode, (int)failedReason));
                return (int)failedReason;
            }
        }
    }
    /**
     * Sends the edited settings, waiting up to 20 s, and closes the screen when the reply reports
     * success.
     */
    private class SetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkAdv.this);
        boolean cancelled = false;
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                        KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.d("xxxx","recvd keycode_back, ignore it!");
                        cancelled = true;
                        arg0.dismiss();
                        finish();
                        return true;
                    } else {
                        return false; // pass on to be processed as normal
                    }
                }
            });
            dialog.show();
        }
        /**
         * Builds the write request from Admin_data, pppoe_user_pw and osna_set.pppoe_enable, so
         * Admin_data must already hold the read task's login. The PPPoE strings are ASCII-encoded
         * and the admin fields UTF-8.
         */
        protected byte[] doInBackground(String... camID) {

            byte[] cam_id = EncodingUtils.getBytes(camID[0], "UTF-8");
            byte[] admin_data1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
            byte[] admin_data2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
            byte[] pppoe_data1 = EncodingUtils.getAsciiBytes(pppoe_user_pw[0]);
            byte[] pppoe_data2 = EncodingUtils.getAsciiBytes(pppoe_user_pw[1]);

            int len1 = admin_data1.length;
            int len2 = admin_data2.length;
            int len3 = pppoe_data1.length;
            int len4 = pppoe_data2.length;

            // Same layout as the read request, with the PPPoE values in place of the placeholders.
            // Example: admin 5 bytes, password 4, PPPoE user 3 and password 6 give 58 bytes, with
            // 0x84 at 42, the user at 44–46, 0x85 at 48, the password at 50–55, the end marker at
            // 57, and pkt[3] = 54.
            byte[] pkt = new byte[len1 + len2 +len3 +len4+ 40];
//Header
            pkt[0] = (byte)0xAB;
            pkt[1] = (byte)0xCD;

            pkt[2] = 0; // pkt[2] and pkt[3] - length include header
            pkt[3] = (byte)(36+len1+len2+len3+len4); // - header len

            pkt[4] = 1; // version
            // 106 is 0x6A; the reply type checked in parseReply is 0x6B.
            pkt[5] = 106; // message type ,SetAdvanceNetInfo
            pkt[6] = 1; // seq
            pkt[7] = 1; // seq
            pkt[8] = 1; // seq
            pkt[9] = 2; // QSP version
//Message ID Field
            /*byte 10 = cam_id field length*/
            pkt[10] = 10;
            pkt[11] = cam_id[0];
            pkt[12] = cam_id[1];
            pkt[13] = cam_id[2];
            pkt[14] = cam_id[3];
            pkt[15] = cam_id[4];
            pkt[16] = cam_id[5];
            pkt[17] = cam_id[6];
            pkt[18] = cam_id[7];
            pkt[19] = cam_id[8];

//Payload
/*mCamView admin user name and pw field*/
            pkt[20] =(byte) 0x00;
            pkt[21] = (byte)(13+1); // admin account variable
            pkt[22] = (byte)(len1+1); // add 1 for 0 at end
            for (int i = 0; i < len1; i++) {
                pkt[23 + i] = admin_data1[i];
            }
            pkt[23+len1] = 0;
            pkt[24+len1] = 15; // Password
            pkt[25+len1] = (byte)(1+len2);   // add 1 for 0 at end
            for (int i = 0; i < len2; i++) {
                pkt[26 + len1 + i] = admin_data2[i];
            }
            pkt[26+len1+len2] = 0;     // end of pw

            pkt[27+len1+len2] = (byte)0x83;     //   83_pppoe_enable
            pkt[28+len1+len2] = 4;   // add 4 for enable, position 0x04
            // The flag goes out as four big-endian bytes; for example, 1 becomes 00 00 00 01.
            byte[] enable = toByteArray(osna_set.pppoe_enable);
            pkt[29+len1+len2] = enable[0];     //   enable
            pkt[30+len1+len2] = enable[1];     //   enable
            pkt[31+len1+len2] = enable[2];     //   enable
            pkt[32+len1+len2] = enable[3];     //   enable

            pkt[33+len1+len2] = (byte)0x84;     //   84 pppoe_user
            // The length is the string length plus the trailing 0 written at 35+len1+len2+len3.
            pkt[34+len1+len2] = (byte)(len3 + 1);   // add len for 0 at end, position 0xXX

            for (int i = 0; i < len3; i++) {
                pkt[35 + len1 + len2 + i] = pppoe_data1[i];    // pppoe username
            }
            pkt[35+len1+len2+len3] = 0;     // pppoe_user PAD

            pkt[36+len1+len2+len3] = (byte)0x85;     //   pppoe_pw ID
            pkt[37+len1+len2+len3] = (byte)(len4 + 1);   // add len for 0 at end, position 0xXX

            for (int i = 0; i < len4; i++) {
                pkt[38 + len1 + len2 + len3 + i] = pppoe_data2[i];     // pppoe_pw
            }

                pkt[38+len1+len2+len3+len4] = 0x00;     //   pw end

                pkt[39+len1+len2+len3+len4] = -2;

            DatagramSocket sock = null;
            byte[] pktResponse = null;

            try {
                sock = new DatagramSocket();
                // Twice the read timeout: 20 s.
                sock.setSoTimeout(20000);
                InetAddress addr = null;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dps = new DatagramPacket(pkt, pkt.length, addr, 6037);

                    try {
                        sock.send(dps);

                        DatagramPacket dpr = new DatagramPacket(new byte[1514], 1514);
                        sock.receive(dpr);
                        pktResponse = dpr.getData();
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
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
            return pktResponse;
        }
        /**
         * On success the screen closes; any failure shows a message whose OK also closes the
         * screen.
         */
        protected void onPostExecute(byte[] pktResponse) {
            if(cancelled || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();

            if (pktResponse == null) {
            	AlertCustomDialog.positiveClick positiveClick = (dialog, which) -> {
            		finish();
            	};
                new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, positiveClick).Show();
                return;
            }

            int value = parseReply(pktResponse);
            if(value != 0) {
                // Only reason 5 gets its own message; every other nonzero result, negatives
                // included, uses the update-failed text.
                int errId = R.string.settings_updated_failed;
                switch(value) {
                case 5:
                    errId = R.string.get_settings_failed;
                    break;
                default:
                    break;
                }
                Log.e(_TAG, "Faield reason = " + value + ". errId = " + errId);
                
                AlertCustomDialog.positiveClick positiveClick = (dialog, which) -> {
            		finish();
            	};
                new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, errId, false, R.string.ok, positiveClick).Show();
                return;
            }

            finish();
        }

        /**
         * Same walk as the read parser, but it expects reply type 0x6B, passes over tag 0x01
         * without logging and logs any other unknown tag.
         */
        int parseReply(byte[] pktResponse) {
            int pktPtr = 0;

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;

            if(pktResponse[pktPtr] != (byte)0xAB || pktResponse[pktPtr+1] != (byte)0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pktResponse[0], pktResponse[1]));
                return -1;
            }
            pktPtr += 2;
            // Bytes 2 and 3 are combined here without masking, so each is taken as a signed value.
            int pktLen = (pktResponse[pktPtr] << 8) + pktResponse[pktPtr+1];
            pktPtr += 2;
            int packetVersion = pktResponse[pktPtr];
            if(1 != packetVersion) {
                Log.e(_TAG, String.format("message format version %d incorrect", packetVersion));
                return -2;
            }
            pktPtr += 1;
            int msgType = pktResponse[pktPtr];
            if(0x6B != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP(%d)",
                                            msgType, 0x6B));
                return -3;
            }
            pktPtr += 1;

            while(pktPtr < pktLen) {
                switch(pktResponse[pktPtr]) {
                case 0x01:
                    break;
                case 0x28:
                    modelID = pktResponse[pktPtr+2];
                    break;
                case 0x09:
                    responseCode = pktResponse[pktPtr+2];
                    break;
                case 0x0a:
                    failedReason = pktResponse[pktPtr+2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", pktResponse[pktPtr]));
                    break;
                }
                pktPtr += (2+Utility.toUnsigned(pktResponse[pktPtr+1]));
            }
            Log.d(_TAG, "Parse done!");
            if(responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", (int)modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", (int)responseCode, (int)failedReason));
                return (int)failedReason;
            }
        }

        /**
         * Splits i into four big-endian bytes: each pass stores the low 8 bits, from index 3 down
         * to 0, then shifts right by 8. For example, 258 gives 00 00 01 02.
         */
        public byte[] toByteArray(int i) {

            byte[] result = new byte[4];

            for (int j = 3; j > -1; j--) {
                result[j] = new Integer(i & 0xff).byteValue();// 寫入最低 8 位

                i = i >> 8;// 右移八位
            }

            return result;

        }

    }

}
