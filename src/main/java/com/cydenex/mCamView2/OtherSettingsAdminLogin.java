/*
 * Reads a camera's admin account and video password from a UDP service on the loopback address
 * (port 6037), shows them for editing, and writes changes back. onCreate takes the credentials and
 * optional fixed address from the intent extras, then getOtherSettingsAdmin builds the read
 * request by hand on a worker thread, parses the reply into osald_get and posts showSettings to
 * fill the fields. Touching any field reveals the update button; setUpdate validates the entries
 * and starts SetOtherSettingsAdminlogTask, whose onPostExecute stores the new credentials and
 * returns them in the result Intent. The one-element arrays and Admin_data are written on the UI
 * thread and read by the background task. Gateway models hide the video password and reuse the
 * admin password for it.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.SVPasswordTransformationMethod;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsAdminLoginViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

/**
 * Acts as the touch listener for its own edit fields, so that the first touch on any of them makes
 * the save button visible.
 */
public class OtherSettingsAdminLogin extends FragmentActivity implements View.OnTouchListener {

	private static final String _TAG = "OtherSettingsAdmin";

	CameraData cd;
	/**
	 * Filled from the read reply on the worker thread, consumed by showSettings and then set to
	 * null.
	 */
	OtherSettingsAdminLogData osald_get = new OtherSettingsAdminLogData();
	/**
	 * One-element holders written by setUpdate and read by the update task and onPostExecute.
	 */
	String[] new_admin_user = new String[1];
	String[] new_IPCPW = new String[1];
	Button back_bt;
	Button update_bt;

	String[] new_pw = new String[1];

	ClearableEditText admin_user;
	ClearableEditText admin_pw;
	ClearableEditText admin_pw_confirm;
	ClearableEditText IPCPW;
	Bundle bundle_return;
	/**
	 * Index 0 holds the current account and index 1 the current password, both from the extras;
	 * the update task sends them as the existing credentials, and onPostExecute replaces them
	 * after a successful update.
	 */
	String[] Admin_data = new String[2];
	Bundle bundle;
	TextView username_ui;
	TextView password_ui;
	TextView password_confirm_ui;
	TextView video_password_ui;
	ZwaveShareData shareData = ZwaveShareData.instance();
    private LoadingDialog dialog;
    /**
     * Octets of the camera address from the camera_ip extra, appended to the read request only
     * when use_fixed_ip is set.
     */
    int[] fixed_ip = new int[4];
    boolean use_fixed_ip = false;
	private OtherSettingsAdminLoginViewModel viewModel;
	/**
	 * Set only when the camera record comes from the view model, not from the serializable extra.
	 */
	boolean isGateway = false;


	/**
	 * Takes the camera record either from the CameraData extra or from the view model's stored
	 * current camera, and finishes with a log entry if the extras or the record are missing;
	 * otherwise it starts the settings read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_settings_admin_login);
		viewModel = new ViewModelProvider(this).get(OtherSettingsAdminLoginViewModel.class);

		ViewGroup vg = (ViewGroup)findViewById(R.id.relayout);
        Typeface customTf = AppUtils.getTypefaceByCustom(getAssets());
        shareData.setFont(vg,customTf);	

        // The crash handler is installed unless SplashScreen.disable_chash_handle turns it off.
        if(!SplashScreen.disable_chash_handle) {	        
        	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        bundle = getIntent().getExtras();
        if (viewModel.getCheckHasSubCameraInfo()) {
			cd =(CameraData) bundle.getSerializable("CameraData");
		}else{
			cd = viewModel.getCurrentCameraDataFromRealm();
			isGateway = CameraUtils.isSupportGateway(cd.model_id);
		}
		if(bundle != null){
			if(cd != null){
            	String cameraIp = bundle.getString("camera_ip");
            	if(!cameraIp.equalsIgnoreCase("0")) {
            		use_fixed_ip = true;
            		String[] ss = cameraIp.split("[\\.-]+");
            		if (ss.length > 3) {
            			for (int i = 0; i < fixed_ip.length; ++i) {
            				fixed_ip[0] = Integer.valueOf(ss[0]);
            				fixed_ip[1] = Integer.valueOf(ss[1]);
            				fixed_ip[2] = Integer.valueOf(ss[2]);
            				fixed_ip[3] = Integer.valueOf(ss[3]);
            				Log.i(_TAG, String.format("fixed_ip[%d] = 0x%x", i, fixed_ip[i]));
            			}
            		}
            	}
            	// Created before the read starts because getOtherSettingsAdmin shows it at once.
            	dialog = new LoadingDialog(this, Gravity.CENTER);
	            dialog.setAnimatorStartDelay(0);
	            getOtherSettingsAdmin();
			}else{
				Log.e(_TAG, "Error - CameraData is NULL");	
				finish();			      
			}
		}else{
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
	}

	/**
	 * Asks the local service for device info on cd.camId using the credentials from the extras,
	 * with the packet built by ZwaveRequestDataFactory. On responseCode 0 it shows the settings;
	 * otherwise it shows an error whose OK button finishes the screen.
	 */
	private void sendAnySettingsToCheckAdmin() {
		final String admin_obj_temp = (String) bundle.getSerializable("admin_account");
		final String admin_pw_temp = (String) bundle.getSerializable("admin_pw");

		dialog.show();
		new Thread(() -> {

				Admin_data[0] = admin_obj_temp;
				Admin_data[1] = admin_pw_temp;

				try (DatagramSocket sock = new DatagramSocket()) {
					byte[] sendBuffer = ZwaveRequestDataFactory.getDeviceInfoById(cd.camId,
							admin_obj_temp, admin_pw_temp, 0);
					DatagramPacket reqPacket;
					reqPacket = new DatagramPacket(sendBuffer, sendBuffer.length,
							InetAddress.getLocalHost(), 6037);
					try {
						sock.send(reqPacket);

						byte[] receiveBuffer = new byte[512];
						DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
						sock.receive(packet);
						final CameraFailReasonParseData responseData = new CameraFailReasonParseData(receiveBuffer);
						if (responseData.responseCode == 0) {
							runOnUiThread(() -> {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}

								showSettings();
							});
						} else {
							runOnUiThread(() -> {
								if (dialog.isShowing() ) {
									dialog.dismiss();
								}

								// failReason 4 maps to the update-failed text and 5 to the
								// get-failed text; any other value keeps the generic read-failed
								// text.
								int msgId = R.string.getsettings_get_Other_settings_failed;
								switch (responseData.failReason) {
									case 4:
										msgId = R.string.settings_updated_failed;
										break;
									case 5:
										msgId = R.string.get_settings_failed;
										break;
								}
								Log.e(_TAG, "Faield reason = " + responseData.failReason + ". errId = " + msgId);
								new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, msgId, false, R.string.ok,
										(DialogInterface dialog, int which) -> OtherSettingsAdminLogin.this.finish())
										.Show();
							});
						}
						// Overwrites the reply bytes with 0x01 so the received credentials no
						// longer sit in the buffer.
						Arrays.fill(receiveBuffer, (byte) 0x01);
						sock.close();
						responseData.cleanData();
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
		).start();
	}

	/**
	 * Builds the read request by hand and sends it from a worker thread. On success, the reply is
	 * parsed into osald_get on that thread before showSettings is posted, so showSettings always
	 * finds the data already filled in.
	 */
	private void getOtherSettingsAdmin() {
		final String admin_obj_temp = (String) bundle.getSerializable("admin_account");
		final String admin_pw_temp = (String) bundle.getSerializable("admin_pw");
		
		dialog.show();
        new Thread(() -> {
				Admin_data[0] = admin_obj_temp;
				Admin_data[1] = admin_pw_temp;
				DatagramSocket sock = null;
				try {
				    sock = new DatagramSocket();
					// A receive that gets no reply within 10 s throws InterruptedIOException,
					// which ends the screen with an error message.
					sock.setSoTimeout(10000);
					byte[] camId = EncodingUtils.getBytes(cd.camId, "UTF-8");
					byte[] adminUser = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
					byte[] adminPw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
					// The fixed part takes 37 bytes, or 43 with the six-byte address tuple. For a
					// user "admin" (5 bytes) and password "pass1" (5 bytes), that gives 47 bytes,
					// and byte 3 holds 43, the count after the four header bytes.
					int authLength = adminUser.length + adminPw.length;
					byte[] sendBuffer;
					if (use_fixed_ip) {
						sendBuffer = new byte[43 + authLength];
					} else {
						sendBuffer = new byte[37 + authLength];
					}
					/* (0xAB,0xCD)[magic 2 bytes], 2 bytes message length,
					 * 1 byte format version, authentication information fields
					 */
					sendBuffer[0] = (byte) 0xAB;
					sendBuffer[1] = (byte) 0xCD;
					sendBuffer[2] = (byte) 0x0;
					sendBuffer[3] = (byte) (sendBuffer.length - 4);
					sendBuffer[4] = (byte) 0x01;
					// 1 byte message type, 0x7C
					sendBuffer[5] = (byte) 0x7C;
					// tuple of 0x01 0x01:
					sendBuffer[6] = (byte) 0x01;
					sendBuffer[7] = (byte) 0x01;
					int i;
					// From byte 6 onward, each field is a tag byte, a length byte and the value.
					// Here tag 0x02 has length 10: nine camId bytes plus a zero, so cd.camId must
					// encode to at least nine bytes.
					sendBuffer[8] = (byte) 0x00;
					sendBuffer[9] = (byte) 0x02;
					sendBuffer[10] = (byte) 0x0A;
					// the camera id is sent as its first 9 bytes
					for (i = 0; i < 9; ++i) {
						sendBuffer[11 + i] = camId[i];
					}
					sendBuffer[20] = (byte) 0x00;
					sendBuffer[21] = (byte) 0x0E;
					// The length counts the user bytes plus the zero written after them. The
					// password tuple with tag 0x0F below follows the same rule.
					sendBuffer[22] = (byte) (adminUser.length + 1);
					for (i = 0; i < adminUser.length; ++i) {
						sendBuffer[23 + i] = adminUser[i];
					}
					sendBuffer[23 + adminUser.length] = (byte) 0x00;
					sendBuffer[24 + adminUser.length] = (byte) 0x0F;
					sendBuffer[25 + adminUser.length] = (byte) (adminPw.length + 1);
					for (i = 0; i < adminPw.length; ++i) {
						sendBuffer[26 + i + adminUser.length] = adminPw[i];
					}
					sendBuffer[26 + adminUser.length + adminPw.length] = (byte) 0x00;
					// tuple of 0x6D 0x01
					sendBuffer[27 + adminUser.length + adminPw.length] = (byte) 0x6D;
					sendBuffer[28 + adminUser.length + adminPw.length] = (byte) 0x01;
					sendBuffer[29 + adminUser.length + adminPw.length] = (byte) 0x00;
					// tuple of 0x6E 0x01
					sendBuffer[30 + adminUser.length + adminPw.length] = (byte) 0x6E;
					sendBuffer[31 + adminUser.length + adminPw.length] = (byte) 0x01;
					sendBuffer[32 + adminUser.length + adminPw.length] = (byte) 0x00;
					// tuple of 0x03 0x01
					sendBuffer[33 + adminUser.length + adminPw.length] = (byte) 0x03;
					sendBuffer[34 + adminUser.length + adminPw.length] = (byte) 0x01;
					sendBuffer[35 + adminUser.length + adminPw.length] = (byte) 0x00;
					// The optional tag 0x0B carries four address octets. Each octet is cast to a
					// byte, so 192 is stored as the bit pattern 0xC0, and 0xFE ends the message in
					// both branches.
					if (use_fixed_ip) {
						sendBuffer[36 + adminUser.length + adminPw.length] = (byte) 0x0B;
						sendBuffer[37 + adminUser.length + adminPw.length] = (byte) 0x04;
						sendBuffer[38 + adminUser.length + adminPw.length] = (byte) fixed_ip[0];
						sendBuffer[39 + adminUser.length + adminPw.length] = (byte) fixed_ip[1];
						sendBuffer[40 + adminUser.length + adminPw.length] = (byte) fixed_ip[2];
						sendBuffer[41 + adminUser.length + adminPw.length] = (byte) fixed_ip[3];
						sendBuffer[42 + adminUser.length + adminPw.length] = (byte) 0xFE;
					} else {
						// ending tuple 0xFE
						sendBuffer[36 + adminUser.length + adminPw.length] = (byte) 0xFE;
					}
					DatagramPacket reqPacket;
					try {
						InetAddress localhost = InetAddress.getByName("127.0.0.1");
						reqPacket = new DatagramPacket(sendBuffer, sendBuffer.length,
								                            localhost, 6037);
						try {	
							sock.send(reqPacket);

							// The reply must fit in 256 bytes; CameraFailReasonParseData reads
							// responseCode, failReason and the message from the raw buffer.
							byte[] receiveBuffer = new byte[256];
							DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
							sock.receive(packet);
							final CameraFailReasonParseData responseData = new CameraFailReasonParseData(receiveBuffer);
							if (responseData.responseCode == 0) {	
								osald_get.Parse(responseData.GSScMessage);
								runOnUiThread(() -> {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

									showSettings();
								});
							} else {
								runOnUiThread(() -> {
									if (dialog.isShowing() ) {
										dialog.dismiss();
									}

									int msgId = R.string.getsettings_get_Other_settings_failed;
									switch (responseData.failReason) {
										case 4:
											msgId = R.string.settings_updated_failed;
											break;
										case 5:
											msgId = R.string.get_settings_failed;
											break;
									}
									Log.e(_TAG, "Faield reason = " + responseData.failReason + ". errId = " + msgId);
									new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, msgId, false, R.string.ok,
											(DialogInterface dialog, int which) -> OtherSettingsAdminLogin.this.finish())
											.Show();
								});
							}
							responseData.cleanData();
							sock.close();
							Runtime.getRuntime().gc();
							Runtime.getRuntime().runFinalization();
							Runtime.getRuntime().gc();
							// Returning still runs the finally block, which closes the socket
							// again; closing an already closed DatagramSocket has no effect.
							return;
						} catch (InterruptedIOException iioe) {
							Log.i(_TAG, "sock.receive timeout!!!");
							showReadFailed();
						} catch (IOException ie) {
							Log.e(_TAG, "IOException, ie = " + ie.toString());
							showReadFailed();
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
			}
		).start();
	}
	
	/**
	 * Sends the edited credentials to the local service and reports the outcome on the UI thread.
	 * It is started by setUpdate with cd.camId as its only parameter.
	 */
	private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]>
	{
	    boolean cancelled = false;
	    
	    /**
	     * Shows the loading dialog only if it is not already up, for example when it is still
	     * showing from an earlier step.
	     */
	    @Override
	    protected void onPreExecute() {
            if (!dialog.isShowing()) {
                dialog.show();
            }
	    }
	    
		/**
		 * Uses a 20-second receive timeout. It returns the raw 1514-byte reply buffer, or null
		 * after a timeout, an I/O error or a socket error, and onPostExecute treats null as a
		 * failed update.
		 */
		@Override
		protected byte[] doInBackground(String... params) {
			String camId = params[0];

			try(DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(20000);
                byte[] sendBuffer = CameraRequestDataFactory.setOtherSettingsAdmin(camId, AESUtils.encryptDecryptString(new_IPCPW[0]),
                        Admin_data[0], Admin_data[1], AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);
				// For gateways, the video password argument is replaced by the new admin password
				// sent as is.
				if (isGateway) {
					Log.d("AdminTest", "doInBackground: Admin_data[0]:"+Admin_data[0]);
					sendBuffer = CameraRequestDataFactory.setOtherSettingsAdmin(camId, new_pw[0],
							Admin_data[0], Admin_data[1], AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);
				}

                try {
                    InetAddress localhost = InetAddress.getByName("127.0.0.1");
                    DatagramPacket reqPacket = new DatagramPacket(sendBuffer, sendBuffer.length,
                            localhost, 6037);
                    try {
                        sock.send(reqPacket);

                        byte[] receiveBuffer = new byte[1514];
                        DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                        sock.receive(packet);

                        sock.close();
                        return receiveBuffer;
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
			}
				
			return null;
			
		}
		
		/**
		 * Dismisses the loading dialog, then either finishes with RESULT_OK and the new
		 * credentials, or shows an error dialog whose OK finishes the screen.
		 */
		@Override
	    protected void onPostExecute(byte[] result) {
	    	if (true == cancelled) {
	    		return;
	    	}
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            
            int errId = 0;
            CameraFailReasonParseData parsedData;
            if (null == result) {
                errId = R.string.settings_updated_failed;
                new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, errId, false, R.string.ok,
                        (dialog, which) -> OtherSettingsAdminLogin.this.finish())
                        .Show();
            } else {
            	parsedData = new CameraFailReasonParseData(result);
                int failReason = parsedData.failReason;
	            parsedData.cleanData();

                // The success case leaves errId at 0, so no error dialog follows the finish call.
                switch (failReason) {
                    case 0:
						// Re-reads the fields, which is possible because this runs on the UI
						// thread. The account is stored in the same AESUtils.encryptDecryptString
						// form that goes into cd.save_account and the view model.
						new_admin_user[0] = admin_user.getText();
    					Admin_data[0] = AESUtils.encryptDecryptString(new_admin_user[0]);
    					Admin_data[1] = admin_pw.getText();
						/* Update cache of current camera if success */
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
						if (isGateway) {
							viewModel.updatePasswordDatas(cd.camId, Admin_data[0], Admin_data[1] );
						}else{
							viewModel.updateAdminAndVideoPassword(cd.camId, AESUtils.encryptDecryptString(new_IPCPW[0]) , Admin_data[0], Admin_data[1] );
						}

    					Bundle bundle_pw_ipcpw = new Bundle();
						bundle_pw_ipcpw.putString("admin_user", Admin_data[0]);
						bundle_pw_ipcpw.putString("admin_pw", Admin_data[1]);
    					// Gateways report the admin password as ipcam_pw, because setUpdate used
    					// it as their video password.
    					bundle_pw_ipcpw.putString("ipcam_pw", isGateway ? Admin_data[1] : AESUtils.encryptDecryptString(new_IPCPW[0]));

    					Intent i_pw_ipcpw = new Intent();
    					i_pw_ipcpw.putExtras(bundle_pw_ipcpw);
    			       
    			        setResult(RESULT_OK, i_pw_ipcpw);
    			        
    			        OtherSettingsAdminLogin.this.finish();

                        break;

                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    // Any reason other than 0 or 5 shows the update-failed text.
                    default:
                        errId = R.string.settings_updated_failed;
                        break;
                }
                if (0 != errId) {
                    Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                    new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, errId, false, R.string.ok,
                            (dialog, which) -> OtherSettingsAdminLogin.this.finish())
                            .Show();
                }
            }
	    }
		
		/**
		 * Returns -1, -2 or -3 for a wrong magic, format version or message type (127 expected), 0
		 * when responseCode is 0, and otherwise the fail reason.
		 */
		int parseReply(byte[] recvBuf) {
			if (recvBuf[0] != (byte)0xAB || recvBuf[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						recvBuf[0], recvBuf[1]));
				return -1;
			}
			if (1 != recvBuf[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect",
						recvBuf[4]));
				return -2;
			}
			if (127 != recvBuf[5]) {
				Log.e(_TAG, String.format("message type %d isn't " +
						"GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", 
						recvBuf[5], 127));
				return -3;
			}
			// Reads the big-endian length from bytes 2 and 3, then walks the tuples from byte 6.
			// The tag is at i, the length at i+1 and the value starts at i+2, and each step
			// advances by length+2. Bytes 0x09 0x01 0x00 at offset 6, for example, set
			// responseCode to 0 and move i to 9.
			int msgLen = (Utility.toUnsigned(recvBuf[2]) << 8) + Utility.toUnsigned(recvBuf[3]);
			int i;
			int modelID = 0;
			int responseCode = 1;
			// Both codes start at 1, so a reply without tags 0x09 or 0x0A counts as a failure with
			// reason 1.
			int failedReason = 1;
			for (i = 6; i < msgLen; ) {
				switch (recvBuf[i]) {
				case (byte)0x01:
					break;
				case (byte)0x28:
					modelID = (int)recvBuf[i + 2];
					break;
				case (byte)0x09:
					responseCode = (int)recvBuf[i + 2];
					break;
				case (byte)0x0A:
					failedReason = (int)recvBuf[i + 2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", recvBuf[i]));
					break;
				}
				i += Utility.toUnsigned(recvBuf[i + 1]) + 2;
			}
			Log.d(_TAG, "Parse done!");
			if (0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}
		}
	}

	/**
	 * Clears the fields, drops the stored credentials and detaches the button listeners only when
	 * the activity is finishing. A plain stop, such as another app coming to the front, keeps the
	 * entries.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(this.isFinishing()){
			if(admin_pw != null){
				admin_pw.setText("");
			}
			if(admin_user != null){
				admin_user.setText("");
			}
			if(admin_pw_confirm != null){
				admin_pw_confirm.setText("");
			}
			if(IPCPW != null){
				IPCPW.setText("");
			}
			osald_get = null;
			new_admin_user = null;
			new_IPCPW = null;	
			Admin_data = null;
			new_pw = null;
			cd = null;
            dialog = null;
			if(back_bt != null){
				back_bt.setOnClickListener(null);
			}
			if(update_bt != null){
				update_bt.setOnClickListener(null);
			}
			Log.i("AdminTest", "onStop: called");
		}
	}

	/**
	 * Can be called from the worker thread because it posts to the UI thread. It does nothing if
	 * the screen is already finishing, and its OK button finishes the screen.
	 */
	private void showReadFailed() {
		runOnUiThread(() -> {
			if (isFinishing()) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, R.string.getsettings_get_Other_settings_failed, false, R.string.ok,
					(DialogInterface d, int which) -> OtherSettingsAdminLogin.this.finish())
					.Show();
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	/**
	 * RESULT_CANCELED is set first, so every exit reports a cancel unless a successful update
	 * later sets RESULT_OK. The save prompt appears only once a field has been touched and the
	 * update button is visible.
	 */
	@Override
	public void onBackPressed() {
		Bundle bd = new Bundle();
		Intent i = new Intent();
		i.putExtras(bd);
		setResult(RESULT_CANCELED, i);
		if(update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
	        new AlertCustomDialog(this)
	            .setMessage(R.string.do_you_want_save)
	            .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) ->
	            {
	            	if(cd != null){
	            		setUpdate();
	                }else{
	                	Log.e(_TAG, "Error - CameraData is NULL");
	                }
	            })
	            .setNegativeButton(R.string.no, (DialogInterface dialog, int which) ->
	            {
	            	finish();
	            })
	        .create()
	        .show();
	    }
	    else {
	    	super.onBackPressed();
	    	finish();
	    }	
	}		

	/**
	 * Runs on the UI thread after a successful read: it binds the views, wires the listeners and
	 * fills the fields from osald_get.
	 */
	public void showSettings()
	{

        username_ui = (TextView)findViewById(R.id.other_admin_user);
		username_ui.setSelected(true);
        password_ui = (TextView)findViewById(R.id.other_admin_log_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView)findViewById(R.id.other_admin_logpwcon);
		password_confirm_ui.setSelected(true);
	  
		video_password_ui = (TextView)findViewById(R.id.other_admin_logvideopw);
		video_password_ui.setSelected(true);
	    
	  	admin_user=(ClearableEditText)findViewById(R.id.admin_user_ediText);
	  	admin_pw=(ClearableEditText)findViewById(R.id.admin_pw_ediText);
	    admin_pw_confirm =(ClearableEditText)findViewById(R.id.admin_pwconfirm_ediText);
	    IPCPW=(ClearableEditText)findViewById(R.id.admin_video_pw_ediText);
		// Every field sends its touches to onTouch, which reveals the update button.
		admin_user.editText.setOnTouchListener(this);
		admin_pw.editText.setOnTouchListener(this);
		admin_pw.btn_clear.setOnTouchListener(this);
		admin_pw_confirm.editText.setOnTouchListener(this);
		admin_pw.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		admin_pw_confirm.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

	    IPCPW.editText.setOnTouchListener(this);
	    back_bt =(Button)findViewById(R.id.other_settings_back);
		back_bt.setSelected(true);
	    back_bt.setOnClickListener((View v) -> {
	    	if(update_bt.getVisibility() == View.VISIBLE) {
		        new AlertCustomDialog(this)
		            .setMessage(R.string.do_you_want_save)
		            .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) ->
	            	{
		            	if(cd != null){
		            		setUpdate();
	                    }else{
	                    	Log.e(_TAG, "Error - CameraData is NULL");
	                    }
		            })
		            .setNegativeButton(R.string.no, (DialogInterface dialog, int which) ->
		            {
		            	finish();
		            })
		        .create()
		        .show();
		    }
		    else {
		    	Bundle bd = new Bundle();
				Intent i = new Intent();
				i.putExtras(bd);
				setResult(RESULT_CANCELED, i);
				finish();
		    }
		});
    
	    update_bt =(Button)findViewById(R.id.admin_update_button);
	    // Hidden until the first touch on a field, which is also what makes the back button ask
	    // whether to save.
	    update_bt.setVisibility(View.INVISIBLE);
	    update_bt.setOnClickListener((View v) -> 
		{
	      if(cd != null){
	    	  setUpdate();
          }else{
          	Log.e(_TAG, "Error - CameraData is NULL");
          }
		});
		// With the video password row hidden, setUpdate takes the admin password as the video
		// password.
		if (isGateway){
			findViewById(R.id.videoPasswordLayout).setVisibility(View.GONE);
		}

        // When osald_get is null, the screen finishes. After filling the fields it is set to null,
        // so any later call also finishes.
        if(osald_get != null)
        {

		    // The account and video password pass through AESUtils.encryptDecryptString before
		    // display, while the password is shown as received.
		    admin_user.setText(AESUtils.encryptDecryptString(osald_get.admin_user));
		    admin_pw.setText(osald_get.adminPw);
			if (!isGateway){
				IPCPW.setText(AESUtils.encryptDecryptString(osald_get.IPCPW));
			}

			osald_get = null;
	        Runtime.getRuntime().gc();
	        admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            admin_pw_confirm.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            // The 18 passed to EncryptStringInputFilter matches the 18-character password limit
            // checked in setUpdate.
            admin_pw.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});
            admin_pw_confirm.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});
                    Runtime.getRuntime().gc();
        }else{
        	finish();
        }
	                                           
	}

	/**
	 * Checks, in order: empty password, empty account, empty video password, single-byte video
	 * password, matching confirmation, single-byte account and password, then length limits. The
	 * first failing check shows its message and stops; if all pass, the update task starts.
	 */
	private void setUpdate(){

		if (isGateway){
			new_IPCPW[0] = admin_pw.getText();
		}else{
			new_IPCPW[0] = IPCPW.getText();
		}

		new_admin_user[0] = admin_user.getText();
		new_pw[0] = admin_pw.getText();
		if(new_pw[0].length()==0){
			new MsgDialog(OtherSettingsAdminLogin.this, R.string.field_cannot_be_empty).Show();
		}else if(new_admin_user[0].length()==0){
			new MsgDialog(OtherSettingsAdminLogin.this, R.string.user_name_null).Show();
		}else if (new_IPCPW[0].length()==0){
			new MsgDialog(OtherSettingsAdminLogin.this, R.string.admin_video_pw_not_empty).Show();
		}
		else if(new_IPCPW[0].getBytes().length != new_IPCPW[0].length()){
			new MsgDialog(OtherSettingsAdminLogin.this, R.string.video_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
		}
		else {
			// A mismatch keeps the screen open, because the dialog's OK does nothing.
			if(!new_pw[0].equals(admin_pw_confirm.getText()))
			{
		        new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok,
		                (dialog, which) -> {}).Show();
		        }
		    else{
		    	if(!(cd.save_password.equals(new_pw[0])) || !(new_pw[0].equals(admin_pw_confirm.getText())) ){
		    	}
		    	if((new_pw[0].getBytes().length != new_pw[0].length()) || (new_admin_user[0].getBytes().length != new_admin_user[0].length())){
		    		new MsgDialog(OtherSettingsAdminLogin.this, R.string.admin_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
		    	}else if(new_IPCPW[0].length() <= 18 && new_admin_user[0].length() <= 20 && new_pw[0].length() <= 18 && admin_pw_confirm.getText().length() <= 18){
		    		new SetOtherSettingsAdminlogTask().execute(cd.camId);
		    	}else{
		    		if(new_admin_user[0].length() > 20) {
		    			new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, R.string.Max_password_length_is_20, false, R.string.ok,
		    					(dialog, which) ->  {}).Show();
	                } else {
	                	new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, R.string.Max_password_length_is_18, false, R.string.ok,
	                			(dialog, which) ->  {}).Show();
	                }
		    	}
			}
		}			
	}

	/**
	 * Returns false so the touch still reaches the field for focus and typing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(update_bt != null){
			update_bt.setVisibility(View.VISIBLE);
		}	
		return false;
	}
}
