package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettings3GData;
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
 * State is shared between the UI thread and the two tasks: the get task fills Admin_data and os3g,
 * showSettings assigns the views and the mode and ISP fields, and the set task reads all of them.
 */
public class OtherSettingsnetwork3G extends Activity {

	private final static String _TAG = "mCamView-OtherSettingsnetwork3G";
	
	TextView network_3g_ui;
	TextView configure_ui;
	TextView dial_number_ui;
	TextView apn_ui;
	TextView username_ui;
	TextView password_3g_ui;
	TextView pin_ui;
	
	/**
	 * Number of ISP entries in the get reply; it is only logged.
	 */
	int O3g_isp_array_size;
	/**
	 * ISP index sent in the 0xb9 field of the update request. It starts from the device's
	 * O3g_isp_select and then follows the spinner.
	 */
	int O3g_isp_select_number;
	/**
	 * Mode sent in the 0xb8 field: 1 when the toggle is off and the manual fields show, 0 when it
	 * is on (auto). It stays -1 until showSettings or the toggle sets it.
	 */
	int O3g_status = -1;
	/*Authentication*/
	String [] Admin_data = new String[2];
	
	/**
	 * Text of the form fields as copied by setSettings right before the update request is encoded.
	 */
	String set_adt;
	String set_apn;
	String set_username;
	String set_password;
	String set_pin;
	
	/**
	 * Assigned only in showSettings, so they are null until the get reply has been handled.
	 */
	EditText dial_number;
	EditText apn;
	EditText username;
	EditText password;
	EditText pin;
	
	/**
	 * Kept after onCreate because GetOtherSettings3GTask later reads admin_account and admin_pw
	 * from it.
	 */
	Bundle bundle;
	Bundle bundle_return;
	CameraData cd;
	/**
	 * Settings parsed from the get reply. It is null until GetOtherSettings3GTask finishes with a
	 * non-null result.
	 */
	OtherSettings3GData os3g;
	ZwaveShareData shareData= ZwaveShareData.instance();
	void showToast (CharSequence str)
	{            
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        
		// Without extras or a CameraData there is no camera id to query, so the activity closes at
		// once without showing anything.
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
    		if (cd != null) {
    	        // No layout is set here; the form appears only when showSettings runs after the
    	        // get reply.
    	        new GetOtherSettings3GTask().execute(cd.camId);
    		} else {
    			Log.e(_TAG, "Error - CameraData is NULL");
    			finish();
    		}
        } else {
        	Log.e(_TAG, "Error - bundle is NULL");
        	finish();
        }
	}
	/**
	 * Runs on the set task's background thread. It requires showSettings to have assigned the five
	 * EditTexts, which holds because the update button exists only after showSettings.
	 */
	public void setSettings ()
	{
	    set_apn = apn.getText().toString (); 
	    set_adt = dial_number.getText().toString (); 
	    set_username = username.getText().toString (); 
	    set_password = password.getText().toString (); 
	    set_pin = pin.getText ().toString ();
	}
	
	
	public void showSettings ()
	{

        // The layout is set only now, once os3g exists, so every view looked up below belongs to
        // the settings form.
        setContentView(R.layout.other_settings_network_3gsetting);
    	
        Typeface face=Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout=(ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(layout, face);
		/*
		 * Handle crash
		 */
		if (SplashScreen.disable_chash_handle == false) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
					OtherSettingsnetwork3G.this));
		}
        
        dial_number = (EditText) findViewById (R.id.other_3g_dial_editText);
        apn = (EditText) findViewById (R.id.other_3g_apn_editText);
        username = (EditText) findViewById (R.id.other_3g_username_editText);
        password = (EditText) findViewById (R.id.other_3g_password_editText);
        pin = (EditText) findViewById (R.id.other_3g_pin_editText);
        
        network_3g_ui = (TextView) findViewById (R.id.network_UsePPPoE);
        network_3g_ui.setSelected(true);
        configure_ui = (TextView) findViewById (R.id.configure);
        configure_ui.setSelected(true);
        dial_number_ui = (TextView) findViewById (R.id.other_3g_dial_txt);
        dial_number_ui.setSelected(true);
        apn_ui = (TextView) findViewById (R.id.other_3g_apn_txt);
        apn_ui.setSelected(true);
        username_ui = (TextView) findViewById (R.id.other_3g_username_txt);
        username_ui.setSelected(true);
        password_3g_ui = (TextView) findViewById (R.id.other_3g_password_txt);
        password_3g_ui.setSelected(true);
        pin_ui = (TextView) findViewById (R.id.other_3g_pin);
        pin_ui.setSelected(true);
        
        
        // Prefills the editable fields with the dial number, APN, user, password and PIN from the
        // get reply.
        dial_number.setText (os3g.O3gATD);
        apn.setText (os3g.O3gApn);
        username.setText (os3g.O3gUser);
        password.setText (os3g.O3gPW);
        pin.setText (os3g.O3gPIN);
        
		Button btn_back = (Button) findViewById(R.id.other_settings_back);
		btn_back.setSelected(true);
		btn_back.setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
		        	finish();
			}
		});
       
        // Each tap starts a fresh SetOtherSettings3GTask, because an AsyncTask instance can be
        // executed only once.
        Button update_button = (Button)this.findViewById(R.id.other_3g_update_button);
        update_button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if (cd != null)
        			new SetOtherSettings3GTask().execute(cd.camId);
        		else
        			Log.e(_TAG, "Error - CameraData is NULL");
        	}
		});
       
        final RelativeLayout manual_relativeLayout = (RelativeLayout) findViewById (R.id.manual_relativeLayout);  
        final RelativeLayout auto_relativeLayout = (RelativeLayout) findViewById (R.id.auto_relativeLayout);
        ToggleButton tb = (ToggleButton) findViewById (R.id.other_3g_settings_status_toggleButton);
        // The listener is attached before the initial setChecked calls below, so a programmatic
        // state change also runs it and updates O3g_status and the visible panel.
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {  

            @Override  
            public void onCheckedChanged(CompoundButton buttonView,  
                    boolean isChecked)  
            {  
                // Checked means automatic configuration: the manual panel is hidden and status 0
                // is sent.
                if (isChecked)
                {  
                	manual_relativeLayout.setVisibility(View.GONE);
                	auto_relativeLayout.setVisibility(View.VISIBLE);
                	O3g_status = 0;
                	Log.i(_TAG, "auto ");
                }  
                else
                {  
                	manual_relativeLayout.setVisibility(View.VISIBLE);
                	auto_relativeLayout.setVisibility(View.GONE);
                	O3g_status = 1;
                }  
            }  
        });  
        
        if (os3g != null) {
	        // A nonzero O3g_manual_configure means manual mode. setChecked fires the listener only
	        // when the state actually changes, so status 1 and the hidden auto panel are also set
	        // here directly.
	        if(os3g.O3g_manual_configure != 0)
	        {
	        	O3g_status = 1;
	        	tb.setChecked(false);
	        	auto_relativeLayout.setVisibility(View.GONE);
	        }
	        else
	        {
	        	tb.setChecked(true);
	        	manual_relativeLayout.setVisibility(View.GONE);
	        }
	        O3g_isp_select_number = os3g.O3g_isp_select;
	        final TextView  textView = (TextView)findViewById(R.id.other_3g_usb_info);
	        textView.setText(os3g.O3gInfo);
	        O3g_isp_array_size = os3g.mArrayList.size();
	        Log.i(_TAG, "O3g_isp_array_size "+O3g_isp_array_size);
	        final Spinner spinner = (Spinner) findViewById(R.id.isp_spinner);
			
	        //set the dropdown spinner
			ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,os3g.mArrayList); 
			mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(mSpinnerAdapter);
			// Shows the device's current ISP. The spinner position doubles as the ISP index, so
			// positions must keep the order of os3g.mArrayList.
			spinner.setSelection(O3g_isp_select_number);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {
					O3g_isp_select_number = pos;
				}
		
				public void onNothingSelected(AdapterView<?> parent) {
					// Falls back to the device's own selection from the get reply.
					O3g_isp_select_number = os3g.O3g_isp_select;
				}
			});
		    Log.i(_TAG, "O3g_isp_select_number = " +O3g_isp_select_number);
        } else {
        	// With no parsed settings there is nothing to display, so the activity closes.
        	Log.e(_TAG, "Error - os3g is NULL");
        	finish();
        }
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Sends the edited 3G settings (request type 0x98) and reports the device's answer. On success
	 * the form stays open; on any failure an error dialog closes the activity.
	 */
	private class SetOtherSettings3GTask extends AsyncTask<String, Void, byte[]> {
		/**
		 * Created when the task is constructed on the UI thread, before onPreExecute shows it.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork3G.this);
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The first back press, not a key repeat, abandons the request: the flag makes
					// onPostExecute ignore the late result, and the activity closes. The
					// background send still runs until its reply or timeout.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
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
		protected byte[] doInBackground (String... params) {
			// The form text must be copied before encoding, because the set_* fields feed the
			// length calculations below.
			setSettings ();
			byte [] buf;
			String camid = params[0];

			DatagramSocket clientSocket = null;
			try {
				clientSocket = new DatagramSocket();
				// receive blocks for at most 20 seconds. A timeout ends in the
				// InterruptedIOException catch, and the task then returns null.
				clientSocket.setSoTimeout(20000);
				
				byte[] camidarray = EncodingUtils.getBytes(camid, "UTF-8");
				byte[] adminarray = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] adminpwarray = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				// The five 3G fields are encoded as US-ASCII, one byte per character, so each
				// length equals its character count.
				byte[] ATDarray = EncodingUtils.getAsciiBytes(set_adt);
				byte[] apnarray = EncodingUtils.getAsciiBytes(set_apn);
				byte[] Userarray = EncodingUtils.getAsciiBytes(set_username);
				byte[] PWarray = EncodingUtils.getAsciiBytes(set_password);
				byte[] PINarray = EncodingUtils.getAsciiBytes(set_pin);
			
			    // Only the first 9 bytes of the camera id are sent. camid must encode to at least
			    // 9 UTF-8 bytes, or arraycopy throws IndexOutOfBoundsException, which none of the
			    // catches here handle.
			    int camidlen = 9;
			    int admin_actlen = adminarray.length;
			    int admin_pwlen = adminpwarray.length;
			    int ATD_actlen = ATDarray.length;
			    int apn_actlen = apnarray.length;
			    int User_actlen = Userarray.length;
			    int PW_actlen = PWarray.length;
			    int PIN_actlen = PINarray.length;
			    // The buffer size below adds each field's tag byte, length byte, value and zero
			    // terminator, so each string costs its length plus 3. Every write must match that
			    // size so that the final 0xfe lands in the last byte.
			    int index = 0;

			    // Header, then TLVs (tag, length, value), then end mark; strings are zero terminated
			    byte[] writebuf = new byte[9 + 2 + camidlen + 1 + 2 + admin_actlen + 1 + 2 + admin_pwlen + 1 +
			                                  6 + 6 + 2 + ATD_actlen + 1 + 2 + apn_actlen + 1 + 2 + User_actlen + 1
			                                  + 2 + PW_actlen + 1 + 2 + PIN_actlen + 1 + 1];

			    // Magic id, length, format version, message type
			    writebuf[index++] = (byte) 0xab;
			    writebuf[index++] = (byte) 0xcd;
			    writebuf[index++] = 0;
			    // Length covers everything after the first four bytes (76 gives 72), high byte
			    // in byte 2 and low byte in byte 3.
			    writebuf[index - 1] = (byte) ((writebuf.length - 4) >> 8);
			    writebuf[index++] = (byte) (writebuf.length - 4);
			    // Format version 1, the same version parseReply requires at byte 4 of the reply.
			    writebuf[index++] = 1;
			    // Request type 0x98 is 152; parseReply accepts only reply type 153.
			    writebuf[index++] = (byte) 0x98;
			    // Three bytes of 1 fill out the 9-byte header that the size formula assumes.
			    writebuf[index++] = 1;
			    writebuf[index++] = 1;
			    writebuf[index++] = 1;

			    // Camera id
			    writebuf[index++] = 2;
			    // The length byte counts the value plus its zero terminator, so the camera id
			    // field declares 10.
			    writebuf[index++] = (byte) (camidlen + 1);
			    System.arraycopy(camidarray, 0, writebuf, index, camidlen);
			    index += camidlen;
			    writebuf[index++] = 0;

			    // Admin account
			    writebuf[index++] = 14;
			    writebuf[index++] = (byte) (admin_actlen + 1);
			    System.arraycopy(adminarray, 0, writebuf, index, admin_actlen);
			    index += admin_actlen;
			    writebuf[index++] = 0;

			    // Admin password
			    writebuf[index++] = 15;
			    writebuf[index++] = (byte) (admin_pwlen + 1);
			    System.arraycopy(adminpwarray, 0, writebuf, index, admin_pwlen);
			    index += admin_pwlen;
			    writebuf[index++] = 0;

			    // 3G status
			    byte[] statusarray = toByteArray(O3g_status);
			    writebuf[index++] = (byte) 0xb8;
			    writebuf[index++] = 4;
			    System.arraycopy(statusarray, 0, writebuf, index, 4);
			    index += 4;

			    // ISP selection
			    byte[] isparray = toByteArray(O3g_isp_select_number);
			    writebuf[index++] = (byte) 0xb9;
			    writebuf[index++] = 4;
			    System.arraycopy(isparray, 0, writebuf, index, 4);
			    index += 4;

			    // Dial number
			    writebuf[index++] = (byte) 0xbb;
			    writebuf[index++] = (byte) (ATD_actlen + 1);
			    System.arraycopy(ATDarray, 0, writebuf, index, ATD_actlen);
			    index += ATD_actlen;
			    writebuf[index++] = 0;

			    // APN
			    writebuf[index++] = (byte) 0xba;
			    writebuf[index++] = (byte) (apn_actlen + 1);
			    System.arraycopy(apnarray, 0, writebuf, index, apn_actlen);
			    index += apn_actlen;
			    writebuf[index++] = 0;

			    // User
			    writebuf[index++] = (byte) 0xbd;
			    writebuf[index++] = (byte) (User_actlen + 1);
			    System.arraycopy(Userarray, 0, writebuf, index, User_actlen);
			    index += User_actlen;
			    writebuf[index++] = 0;

			    // Password
			    writebuf[index++] = (byte) 0xbe;
			    writebuf[index++] = (byte) (PW_actlen + 1);
			    System.arraycopy(PWarray, 0, writebuf, index, PW_actlen);
			    index += PW_actlen;
			    writebuf[index++] = 0;

			    // PIN
			    writebuf[index++] = (byte) 0xbc;
			    writebuf[index++] = (byte) (PIN_actlen + 1);
			    System.arraycopy(PINarray, 0, writebuf, index, PIN_actlen);
			    index += PIN_actlen;
			    writebuf[index++] = 0;

			    // The end mark goes at index, which equals writebuf.length - 1 only when the size
			    // formula and the writes above agree.
			    writebuf[index] = (byte) 0xfe;
			    
				// UDP send and receive
				InetAddress IPAddress= null;
				// A literal IP string is parsed without a name lookup, so this always targets the
				// local loopback.
				IPAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendPacket = new DatagramPacket(writebuf,
						writebuf.length, IPAddress, 6037);
				try {
					clientSocket.send(sendPacket);
					// The whole 1514-byte array is returned, not the received length. parseReply
					// therefore bounds its walk by the header length, and unused bytes stay zero.
					buf = new byte[1514];
					DatagramPacket receivePacket = new DatagramPacket(buf,
							buf.length);
					clientSocket.receive(receivePacket);
					// The finally block closes the socket again; closing an already closed
					// DatagramSocket has no effect.
					clientSocket.close();
					return buf;
				} catch (InterruptedIOException e) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			} finally {
				if(clientSocket != null) clientSocket.close();
			}
			// Reached on a timeout, an I/O error or a socket error; onPostExecute then shows
			// settings_updated_failed and closes the activity.
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// Skipped when the user backed out, because the activity is already finishing and the
			// dialog is gone.
			if (dialog.isShowing() && cancelled != true) {
				dialog.dismiss();
				if (result == null) {
	            	new MsgDialog(
	            			OtherSettingsnetwork3G.this,
	            			R.string.error,
	            			R.string.settings_updated_failed,
	            			false,
	            			R.string.ok,
	            			(DialogInterface dialog, int whichButton) ->
	            					finish()
	            			)
	            		.Show();
	            } else {
	            	// Zero means success; then only the progress dialog closes and the form stays
	            	// open for further edits.
	            	int failReason = parseReply(result);
	            	if(failReason != 0){
	            		int errorReason;
	            		// Negative header errors (-1, -2, -3) and unlisted reasons fall to the
	            		// default message.
	            		switch (failReason) {
	            			case 1:	errorReason = R.string.lvideo_password_error;break;
	            			case 2:	errorReason = R.string.lvideo_user_full;break;
	            			case 3:	errorReason = R.string.lvideo_camera_offline;break;
	            			case 15:errorReason = R.string.lvideo_access_denied;break;
	            			case 7:	errorReason = R.string.lvideo_reject;break;
	            			case 4:	errorReason = R.string.settings_updated_failed;break;
	            			case 8:	errorReason = R.string.error;break;
	            			case 5:	errorReason = R.string.get_settings_failed;break;
	            			default:errorReason = R.string.settings_updated_failed;break;
	            		}
						Log.e(_TAG, "Faield reason = "+failReason+". errId = "+errorReason);
		      			new MsgDialog(
		      					OtherSettingsnetwork3G.this,
		      					R.string.error, 
		      					errorReason, 
		      					false,
		      					R.string.ok,
		      					(DialogInterface dialog, int whichButton) ->
		      							finish()
		      					)
		      				.Show();
	            	}
	            }
			}
		}
		/*
		 * parseReply() - Parse response message from camera via UDP socket
		 * @param buffer - response message
		 * @return 0 - success
		 *         -1 - magic id incorrect
		 *         -2 - message format version incorrect
		 *         -3 - message type incorrect
		 *          	1 - Failed. Password error.
		 * 		    2 - Failed. User full.
		 * 		    3 - Failed. Camera offline.
		 * 		    7 - Failed. Has been rejected.
		 * 			8 - Failed. Unknown error.
		 * 			15- Failed. Access denied.
		 * 			4 - Failed. Unable to set settings.
		 * 			5 - Failed. Unable to retrieve settings.
		 */
	    int parseReply (byte [] buffer)
	    {
	        // Returns 0 only when a response code field (tag 9) holds 0. responseCode and
	        // failedReason both start at 1, so a reply without tag 9 returns 1, and a failure
	        // without tag 10 also reports 1.
	        byte magic1 = buffer[0];
	        byte magic2 = buffer[1];
	        if (magic1 != (byte)0xab || magic2 != (byte)0xcd)
	        {
	        	Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic1, magic2));
	            return -1;
	        }
	        byte pktVersion = buffer[4];
	        if (1 != pktVersion)
	        {
	        	Log.e(_TAG, String.format("message format version %d incorrect", pktVersion));
	            return -2;
	        }
	        byte msgType = buffer[5];
	        // 153 - GSS_MSG_SET_3G_DONGLE_SETTINGS_REP
	        if (153 != Utility.toUnsigned(msgType))
	        {
	        	Log.e(_TAG, String.format("message type %d isn't " +
	        			"GSS_MSG_SET_3G_DONGLE_SETTINGS_REP"
	        			+ "(%d)", msgType,
	        			153));
	            return -3;
	        }
	        // Example: length bytes 00 0c give 12, so the walk ends at index 16. Capping at
	        // buffer.length - 2, which is 1512, keeps every buffer[index+2] read inside the
	        // 1514-byte array.
	        int dataLen = Utility.toUnsigned(buffer[2])*256 + Utility.toUnsigned(buffer[3]);
	        dataLen = Math.min(dataLen + 4, buffer.length - 2);
	        byte modelId = 0;
	        byte responseCode = 1;
	        byte failedReason = 1;
	        // Fields start right after the 6 bytes of magic, length, version and type.
	        int index = 6;
	        // Example: bytes 09 01 00 at index 6 set responseCode to 0, and index moves to 9.
	        while (index < dataLen)
	        {
	            switch (Utility.toUnsigned(buffer[index]))
	            {
	                case 10://GPB_GSS_FAILED_REASON_ID:
	                    failedReason = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                case 40://GPB_GSS_CAMERA_ID:
	                    modelId = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                case 9://GPB_GSS_RESPONSE_CODE_ID:
	                    responseCode = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                default:
	                    break;
	            }
	            // Skips the value plus the tag and length bytes. A zero length still advances 2,
	            // so the loop always ends.
	            index += Utility.toUnsigned(buffer[index+1]) + 2;
	        }
	        Log.d(_TAG, "Parse done!");
	        if (responseCode == 0)
	        {
	        	Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
	        }
	        else
	        {
	        	Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
	            return failedReason;
	        }

	        return 0;
	    }
		/**
		 * Big-endian encoding: it fills from index 3 backwards, each time taking the low byte and
		 * then shifting right 8, so 0x01020304 gives {1, 2, 3, 4}.
		 */
		public byte[] toByteArray (int iSource)
	    {
	        byte[] bLocalArr = new byte[4];
	        
	        for( int i = 3; i > -1; i-- )
	        {   
	            bLocalArr[ i ] = new Integer( 0x000000FF & iSource ).byteValue();
	            iSource >>= 8;
	        }
	        
	        return bLocalArr;
	    }
	}
	/**
	 * Fetches the current 3G settings (request type 0x96) for the camera id. Its reply is both
	 * checked by parseReply and handed whole to OtherSettings3GData.Parse before the form is
	 * built.
	 */
	private class GetOtherSettings3GTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog = CustomProgressDialog
				.createDialog(OtherSettingsnetwork3G.this);
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
	        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
					{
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
			byte[] buf;
			String camid = params[0];
			// The credentials come from the extras and are kept in Admin_data, because the later
			// update request reads them from there.
			String admin = bundle.getString("admin_account");
			String admin_pw = bundle.getString("admin_pw");
			
			Admin_data[0] = admin;
			Admin_data[1] = admin_pw;
			
			DatagramSocket clientSocket = null;
			try {
				clientSocket = new DatagramSocket();
				// This request waits at most 10 seconds, half the update request's limit.
				clientSocket.setSoTimeout(10000);
				
				byte[] camidarray = EncodingUtils.getBytes(camid, "UTF-8");
				byte[] adminarray = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] adminpwarray = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			
			    int camidlen = 9;
			    int admin_actlen = adminarray.length;
			    int admin_pwlen = adminpwarray.length;
			    // The size is fixed apart from the credentials. With a 5-byte account and a 4-byte
			    // password it is 70 bytes, and byte 3 then carries 66.
			    int index = 0;

			    // Header, then TLVs (tag, length, value), then end mark; strings are zero terminated
			    byte[] writebuf = new byte[9 + 2 + camidlen + 1 + 2 + admin_actlen + 1 + 2 + admin_pwlen + 1 +
			                                  6 + 6 + 3*7 + 1];

			    // Magic id, length, format version, message type
			    writebuf[index++] = (byte) 0xab;
			    writebuf[index++] = (byte) 0xcd;
			    // Here the length is written only to the low byte (byte 3); byte 2 stays 0.
			    writebuf[index++] = 0;
			    writebuf[index++] = (byte) (writebuf.length - 4);
			    writebuf[index++] = 1;
			    // Request type 0x96 is 150; parseReply accepts only reply type 151.
			    writebuf[index++] = (byte) 0x96;
			    writebuf[index++] = 1;
			    writebuf[index++] = 1;
			    writebuf[index++] = 1;

			    // Camera id
			    writebuf[index++] = 2;
			    writebuf[index++] = (byte) (camidlen + 1);
			    System.arraycopy(camidarray, 0, writebuf, index, camidlen);
			    index += camidlen;
			    writebuf[index++] = 0;

			    // Admin account
			    writebuf[index++] = 14;
			    writebuf[index++] = (byte) (admin_actlen + 1);
			    System.arraycopy(adminarray, 0, writebuf, index, admin_actlen);
			    index += admin_actlen;
			    writebuf[index++] = 0;

			    // Admin password
			    writebuf[index++] = 15;
			    writebuf[index++] = (byte) (admin_pwlen + 1);
			    System.arraycopy(adminpwarray, 0, writebuf, index, admin_pwlen);
			    index += admin_pwlen;
			    writebuf[index++] = 0;

			    // 3G status, value left as 0
			    writebuf[index++] = (byte) 0xb8;
			    writebuf[index++] = 4;
			    // The four value bytes are skipped rather than written; the new array already
			    // holds zeros there.
			    index += 4;

			    // ISP selection, value left as 0
			    writebuf[index++] = (byte) 0xb9;
			    writebuf[index++] = 4;
			    index += 4;

			    // Empty one-byte fields for tags 0xba to 0xc0
			    for (int tag = 0xba; tag <= 0xc0; tag++) {
			    	writebuf[index++] = (byte) tag;
			    	writebuf[index++] = 1;
			    	writebuf[index++] = 0;
			    }

			    writebuf[index] = (byte) 0xfe;
			    
				// UDP send and receive
				InetAddress IPAddress= null;
				IPAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendPacket = new DatagramPacket(writebuf,
						writebuf.length, IPAddress, 6037);
				try {
					clientSocket.send(sendPacket);
					buf = new byte[1514];
					DatagramPacket receivePacket = new DatagramPacket(buf,
							buf.length);
					clientSocket.receive(receivePacket);
					clientSocket.close();
					return buf;
				} catch (InterruptedIOException e) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			}
			finally
			{
				if(clientSocket != null) clientSocket.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// A result after the user backed out is ignored, because the activity is already
			// finishing.
			if (dialog.isShowing() && cancelled != true) {
				dialog.dismiss();
				if (result == null) {
					new MsgDialog(
							OtherSettingsnetwork3G.this,
							R.string.error,
							R.string.settings_updated_failed,
							false,
							R.string.ok,
							(DialogInterface dialog, int whichButton) ->
									finish()
							)
						.Show();
				} else {
	            	// Any nonzero value, including the negative header errors, produces an error
	            	// dialog below.
	            	int failReason = parseReply(result);
	            	if(failReason != 0){
	            		int errorReason;
	            		switch (failReason) {
	            			case 1:	errorReason = R.string.lvideo_password_error;break;
	            			case 2:	errorReason = R.string.lvideo_user_full;break;
	            			case 3:	errorReason = R.string.lvideo_camera_offline;break;
	            			case 4:	errorReason = R.string.settings_updated_failed;break;
	            			case 5:	errorReason = R.string.get_settings_failed;break;
	            			case 7:	errorReason = R.string.lvideo_reject;break;
	            			case 8:	errorReason = R.string.error;break;
	            			case 15:errorReason = R.string.lvideo_access_denied;break;
	            			// Unknown reasons and header errors get the get-specific failure
	            			// message here, unlike the update task's default.
	            			default:errorReason = R.string.getsettings_get_Other_settings_failed;break;
	            		}
						Log.e(_TAG, "Faield reason = "+failReason+". errId = "+errorReason);
		      			new MsgDialog(
		      					OtherSettingsnetwork3G.this,
		      					R.string.error,
		      					errorReason,
		      					false,
		      					R.string.ok, 
		      					(DialogInterface dialog, int whichButton) ->
		      							finish()
		      					)
		      				.Show();
	            	}
					// The form is built from the raw reply even after a failure dialog has been
					// shown; OK on that dialog then closes the activity.
					os3g = new OtherSettings3GData();
					os3g.Parse(result);
					showSettings();
				}
			}
		}
		/*
		 * parseReply() - Parse response message from camera via UDP socket
		 * @param buffer - response message
		 * @return 0 - success
		 *         -1 - magic id incorrect
		 *         -2 - message format version incorrect
		 *         -3 - message type incorrect
		 *         	1 - Failed. Password error.
		 * 		    2 - Failed. User full.
		 * 		    3 - Failed. Camera offline.
		 * 		    7 - Failed. Has been rejected.
		 * 			8 - Failed. Unknown error.
		 * 			15- Failed. Access denied.
		 * 			4 - Failed. Unable to set settings.
		 * 			5 - Failed. Unable to retrieve settings.
		 */
	    int parseReply (byte [] buffer)
	    {
	        // Uses the same header checks and tag walk as the update task's parseReply, but
	        // requires reply type 151.
	        byte magic1 = buffer[0];
	        byte magic2 = buffer[1];
	        if (magic1 != (byte)0xab || magic2 != (byte)0xcd)
	        {
	        	Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic1, magic2));
	            return -1;
	        }
	        byte pktVersion = buffer[4];
	        if (1 != pktVersion)
	        {
	        	Log.e(_TAG, String.format("message format version %d incorrect", pktVersion));
	            return -2;
	        }
	        byte msgType = buffer[5];
	        // 151 - GSS_MSG_GET_3G_DONGLE_SETTINGS_REP
	        if (151 != Utility.toUnsigned(msgType))
	        {
	        	Log.e(_TAG, String.format("message type %d isn't " +
	        			"GSS_MSG_GET_3G_DONGLE_SETTINGS_REP"
	        			+ "(%d)", msgType,
	        			151));
	            return -3;
	        }
	        int dataLen = Utility.toUnsigned(buffer[2])*256 + Utility.toUnsigned(buffer[3]);
	        Log.i(_TAG, " dataLen = " + dataLen);
	        // With the 1514-byte receive buffer, the cap is 1512, which keeps the buffer[index+2]
	        // reads in range.
	        dataLen = Math.min(dataLen + 4, buffer.length - 2);
	        byte modelId = 0;
	        byte responseCode = 1;
	        byte failedReason = 1;
	        int index = 6;
	        
	        while (index < dataLen)
	        {
	            switch (Utility.toUnsigned(buffer[index]))
	            {
	                case 10://GPB_GSS_FAILED_REASON_ID:
	                    failedReason = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                case 40://GPB_GSS_CAMERA_ID:
	                    modelId = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                case 9://GPB_GSS_RESPONSE_CODE_ID:
	                    responseCode = (byte) Utility.toUnsigned(buffer[index+2]);
	                    break;
	                default:
	                    break;
	            }
	            index += Utility.toUnsigned(buffer[index+1]) + 2;
	        }
	        Log.d(_TAG, "Parse done!");
	        if (responseCode == 0)
	        {
	        	Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
	        }
	        else
	        {
	        	Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
	            return failedReason;
	        }
	        return 0;
	    }

	}	

}
