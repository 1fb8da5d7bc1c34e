/*
 * Shows one camera's video settings screen: it fetches the current settings over UDP, then lets
 * the user change them and write them back. The first GetVideoSettingsTask fills the static
 * vsd_get and vsd_set from the reply and sets the pan/tilt toggle from it. Any edit makes
 * update_bt visible, and that visibility is how cancel, back and update decide whether there is
 * unsaved state. Saving needs admin credentials in Admin_data, taken from the saved camera record
 * or from the authentication dialog, and then runs SetVideoSettingsTask. Both tasks send a request
 * to port 6037 on the loopback address and check the typed reply with their own parseReply.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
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

import org.apache.http.util.EncodingUtils;

/**
 * The activity listens for clicks on the video and night-mode rows itself. Its fields carry state
 * between onCreate, the dialogs, the two background tasks and onActivityResult.
 */
public class VideoSettings extends Activity implements View.OnClickListener {
	private static final String	_TAG = "mCamView-VideoSettings";
	
	Bundle bundle, bundle_return;
	
	/**
	 * Index 0 holds the account and index 1 the password. SetVideoSettingsTask reads them, so
	 * every path that starts that task fills both slots first.
	 */
	String [] Admin_data = new String[2];
	
	Button update_bt;
	ToggleButton panTiltControl_tb;
	
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Both fields are static, so every instance of this activity shares them. They stay null until
	 * a fetch succeeds. After a fetch they point to one object, so an edit made through vsd_set
	 * also shows in vsd_get.
	 */
	public static VideoSettingsData vsd_get;
	public static VideoSettingsData vsd_set;
	
	CameraData cd;
	
	/**
	 * Allows one automatic re-fetch when the settings reply reports an error. It is counted down
	 * and never reset, so it also covers later fetch tasks started by this instance.
	 */
	int resend_count = 1;
	
	/**
	 * Builds the screen from the CameraData passed in the launching intent and starts the first
	 * settings fetch. It shows or hides the night-mode and pan/tilt rows by model id and wires the
	 * save and leave buttons. If the extras or the CameraData are missing, it logs and finishes
	 * before any of this is done.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_settings);
		
		TextView title = (TextView)findViewById(R.id.titleView);
		title.setText(R.string.conmenu_get_video_settings);
		
		Typeface toronto_font = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");

		ViewGroup vg = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));
		
		panTiltControl_tb = (ToggleButton)findViewById(R.id.pantiltcontrol_ToggleButton); 
		
		// Replaces the process-wide default uncaught-exception handler unless
		// SplashScreen.disable_chash_handle is set.
		if (!SplashScreen.disable_chash_handle){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VideoSettings.this));
        }
		
		Intent intent = this.getIntent();
		bundle = intent.getExtras();
		
		if (bundle != null) {
			
			cd = (CameraData)bundle.getSerializable("CameraData");
			
			if (cd != null) {
				// The fetch runs in the background while the rest of the views are wired below.
				// Controls that read vsd_get or vsd_set therefore depend on that fetch finishing
				// first.
				GetVideoSettingsTask msgTask = new GetVideoSettingsTask();
				msgTask.execute(new String[] {cd.camId});
				
				View RtmpSettings = findViewById(R.id.rtmp_layout);		
				RtmpSettings.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(VideoSettings.this, RtmpSettings.class);
						
						Bundle bundle_r = new Bundle();				
						bundle_r.putSerializable("CameraData", cd);				
						intent.putExtras(bundle_r);			
						// All three child screens use request code 5, so onActivityResult treats
						// their results the same way and takes back a possibly changed CameraData.
						VideoSettings.this.startActivityForResult(intent, 5);
						VideoSettings.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
					}
				});
				
				Button cancel_bt = (Button)findViewById(R.id.cancel_videoSettings);
				cancel_bt.setSelected(true);
				cancel_bt.setOnClickListener(new Button.OnClickListener() {
					
					public void onClick(View v) {
						// A visible update button means a setting was changed but not yet sent, so
						// the user is asked whether to save before leaving.
						if (update_bt.getVisibility() == View.VISIBLE) {
				        	AlertCustomDialog abortJSONExamplerDialog = 
				        		new AlertCustomDialog(VideoSettings.this).setMessage(R.string.do_you_want_save)
					            .setPositiveButton(R.string.yes, new AlertCustomDialog.positiveClick(){

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										// Saved credentials are used only when save_admin is 1 and
										// the saved account is non-empty. In every other case the
										// authentication dialog collects them instead.
										if (1 == cd.save_admin ) {
				        		    		if (cd.save_account != null && !cd.save_account.equals("")) {
				        		    			Admin_data[0] = cd.save_account;
						        		          Admin_data[1] = cd.save_password;
						        		         
						        		         if (cd != null) {
						        		        	 SetVideoSettingsTask msgTask = new SetVideoSettingsTask();
						        		        	 msgTask.execute(new String[] {cd.camId});
						        		          } else {
						        		        	Log.e(_TAG, "Error - CameraData is NULL");
						        		          }
				        		    		} else {					        		    	
				        		    			createDialog(Authentication_dialog).show();
				        		    		}		        		          	
				        		        	
				        		        } else { 
				        		        	createDialog(Authentication_dialog).show();
				        		        }		
										
									}
								})
								.setNegativeButton(R.string.no, new AlertCustomDialog.negativeClick(){

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Declining to save still returns the current cd with
										// RESULT_OK, so the caller sees any CameraData changes
										// that came back from the child screens.
										Bundle bundle_r = new Bundle();
										bundle_r.putSerializable("CameraData", cd);				
										Intent intent = new Intent();
										intent.putExtras(bundle_r);
										VideoSettings.this.setResult(RESULT_OK, intent);		        	 	
							            VideoSettings.this.finish();
									}
								})
								.setCancelable(false).create();				         
				         abortJSONExamplerDialog.show();
			            
			        } else {
			        	Bundle bundle_r = new Bundle();
						bundle_r.putSerializable("CameraData", cd);				
						Intent intent = new Intent();
						intent.putExtras(bundle_r);	 
						setResult(RESULT_OK, intent);	
			        	VideoSettings.this.finish();
					}
					}
				});
				
				RelativeLayout mNightModeRelativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout5); 				
				View vNightModeView = findViewById(R.id.View01);
				// The night-mode row stays visible when the camera already reports support.
				// Otherwise support_night_mode is set to 1 only for the listed model ids, and
				// every other model has its row and divider hidden.
				if (cd.support_night_mode != 1) {
				if (cd.model_id == 14 || cd.model_id == 13 || cd.model_id == 4 || cd.model_id == 3 || cd.model_id == 23 || cd.model_id == 24
						|| cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 151 || cd.model_id == 152 
						|| cd.model_id == 132|| cd.model_id == 141 || cd.model_id == 142){					
					cd.support_night_mode = 1;
					Log.i(_TAG, "support Night Mode !");
				} else if (cd.model_id == 111|| cd.model_id == 112|| cd.model_id == 113|| cd.model_id == 121|| cd.model_id == 110 
						|| cd.model_id == 201|| cd.model_id == 122){
					cd.support_night_mode = 1;
					Log.i(_TAG, "support Night Mode !");
				} else if (cd.model_id == 222 || cd.model_id == 202  || cd.model_id == 210 || cd.model_id == 209 
						|| cd.model_id == 214|| cd.model_id == 212 || cd.model_id == 213 || cd.model_id == 62) {
					cd.support_night_mode = 1;
					Log.i(_TAG, "support Night Mode !");
				} else {
					mNightModeRelativeLayout.setVisibility(View.GONE);
					
					if (vNightModeView != null) {
						vNightModeView.setVisibility(View.GONE);
					}
				}				
	}			
				TextView video = (TextView)findViewById(R.id.video_videoSettings);
				video.setSelected(true);
				video.setOnClickListener(this);
				
				TextView network = (TextView)findViewById(R.id.control_nightMode); 

				network.setSelected(true);
				network.setOnClickListener(this);
				
				RelativeLayout mRelativeLayout_pantiltcontrol = (RelativeLayout)findViewById(R.id.RelativeLayout_pantiltcontrol); 				
				View vview0001 = findViewById(R.id.view0001);	

				// Only the listed model ids get a working pan/tilt toggle. For every other model,
				// the row and its divider are hidden.
				if (6 == cd.model_id || 5 == cd.model_id || 7 == cd.model_id || 26 == cd.model_id || 25 == cd.model_id || 
						131 == cd.model_id || 133 == cd.model_id || 135 == cd.model_id|| 136 == cd.model_id 
						||132 == cd.model_id || 151 == cd.model_id || 152 == cd.model_id) {
					panTiltControl_tb.setOnClickListener(new View.OnClickListener() {  
			              @Override  
			              public void onClick(View v) {
			        				// Any tap counts as an unsaved change. The new checked state
			        				// is copied into vsd_set, which must already have been filled
			        				// by a successful fetch.
			        				update_bt.setVisibility(View.VISIBLE);
			        				 
			        				if (!panTiltControl_tb.isChecked()) {
			        					panTiltControl_tb.setChecked(false);
			        					vsd_set.remoteMotorControllable = 0;
			        				}
			        				else {
			        					panTiltControl_tb.setChecked(true);
			        					vsd_set.remoteMotorControllable = 1;
			        				}
			              }  
					});
				} else {
					mRelativeLayout_pantiltcontrol.setVisibility(View.GONE);					
					vview0001.setVisibility(View.GONE);
				}
				
				// This is assigned after the listeners above that read update_bt. That works
				// because those listeners only run later, on user input.
				update_bt = (Button)findViewById(R.id.update_videoSettings);
				update_bt.setOnClickListener(new View.OnClickListener() {  
		              @Override  
		              public void onClick(View v) {
		    		    	
		    		    	// The same credential choice as the cancel dialog's save path: saved
		    		    	// account and password if allowed and present, otherwise prompt for
		    		    	// them.
		    		    	if (1 == cd.save_admin ) {
		    		    		if (cd.save_account != null && !cd.save_account.equals("")) {
				    		          Admin_data[0] = cd.save_account;
				    		          Admin_data[1] = cd.save_password;
				    		         
				    		         if (cd != null) {
				    		        	 SetVideoSettingsTask msgTask = new SetVideoSettingsTask();
				    		        	 msgTask.execute(new String[] {cd.camId});
				    		          } else {
				    		        	 Log.e(_TAG, "Error - CameraData is NULL");
				    		          }
		    		    		} else {					        		    	
		    						createDialog(Authentication_dialog).show();
		    		    		}					    		          	
					        } else {					      
								createDialog(Authentication_dialog).show();
					        }					    		    
		              }
				});
				
			} else {
				Log.e(_TAG, "Error - CameraData is NULL");
				this.finish();
			}	
		} else {		
			Log.e(_TAG, "Error - bundle is NULL");
			this.finish();
		}
	}
	
	/**
	 * Builds a fresh dialog each time it is called, so reopening after an error shows empty
	 * fields. An id other than Authentication_dialog returns null.
	 */
	private static final int Authentication_dialog = 0;
	private AlertCustomDialog createDialog(int id) {  
	    AlertCustomDialog dialog = null;  
	    switch(id) {  
	      case Authentication_dialog:
	        LayoutInflater factory = LayoutInflater.from(this);  
	        final View AuthenticationView = factory.inflate(R.layout.authentication_dialog, null);  
	        
	        final EditText username_edit = (EditText)AuthenticationView.findViewById(R.id.username_edit);
	        final EditText password_edit = (EditText)AuthenticationView.findViewById(R.id.password_edit);
	     
	        dialog = new AlertCustomDialog(this)  
	          .setTitle(R.string.authentication)  
	          .setView(AuthenticationView)  
	          .setCancelable(false)
	          .setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					 Admin_data[0] = username_edit.getText().toString(); 
			          Admin_data[1] = password_edit.getText().toString(); 
			          
			          // Typed credentials are passed through AESUtils.encryptDecryptString before
			          // they are stored. Saved credentials from cd are used exactly as stored.
			          Admin_data[0] = AESUtils.encryptDecryptString(Admin_data[0].getBytes()); 
				          Admin_data[1] = AESUtils.encryptDecryptString(Admin_data[1].getBytes()); 
			          if (cd != null) {
			        	  
			        	  // An empty account shows an error, and its OK button reopens this
			        	  // dialog. A non-empty one starts the settings upload.
			        	  if (Admin_data[0] != null && !Admin_data[0].equals("")) { 
					        	 SetVideoSettingsTask msgTask = new SetVideoSettingsTask();
			        	     msgTask.execute(new String[] {cd.camId});  
			        	  } else {
							MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, R.string.authnotnull, false, R.string.ok, 
									new AlertCustomDialog.positiveClick(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											
											createDialog(Authentication_dialog).show();					
										}						
									});
							ndDialog.Show();	
			        	  }
			          } else {
			        	  Log.e(_TAG, "Error - CameraData is NULL");
			          }
				}
			})
	          .setNegativeButton(R.string.cancel,new AlertCustomDialog.negativeClick() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {		         	  	
	            }  
	        }).create();  
	    }  
	    return dialog;  
	}
    
    protected void onDestroy() {

 	     super.onDestroy();
 	  }
    
    /**
     * Mirrors the cancel button. The difference is that answering no here finishes without setting
     * a result, while the no-change branch returns cd with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
    	
    	if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
        	AlertCustomDialog abortJSONExamplerDialog = 
        		new AlertCustomDialog(VideoSettings.this).setMessage(R.string.do_you_want_save)
	            .setPositiveButton(R.string.yes, new AlertCustomDialog.positiveClick(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						if (1 == cd.save_admin ) {
    		    		if (cd.save_account != null && !cd.save_account.equals("")) {
        		    			Admin_data[0] = cd.save_account;
		        		          Admin_data[1] = cd.save_password;
		        		         
		        		         if (cd != null) {
		        		        	 SetVideoSettingsTask msgTask = new SetVideoSettingsTask();
		        		        	 msgTask.execute(new String[] {cd.camId});
		        		          } else {
		        		        	Log.e(_TAG, "Error - CameraData is NULL");
		        		          }
    		    		} else {					        		    	
    		    			createDialog(Authentication_dialog).show();
    		    		}		        		          	
    		        	
    		        } else { 
    		        	createDialog(Authentication_dialog).show();
    		        }		
						
					}
				})
				.setNegativeButton(R.string.no, new AlertCustomDialog.negativeClick(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
		        	 VideoSettings.this.finish();}
				})
				.setCancelable(false).create();				         
         abortJSONExamplerDialog.show();
            
        } else {
        	Bundle bundle_r = new Bundle();
    		bundle_r.putSerializable("CameraData", cd);				
    		Intent intent = new Intent();
    		intent.putExtras(bundle_r);	 
    		setResult(RESULT_OK, intent);	
        	VideoSettings.this.finish();
		}

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);        
    }	

	/**
	 * Opens a child screen for the tapped row with request code 5. The video row also passes the
	 * fetched vsd_get, so it expects a completed fetch.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.video_videoSettings:
			Log.e(_TAG, "vsd model id = " + vsd_get.modelId);
			intent = new Intent();
			intent.setClass(this, VideoSettingsVideo.class);
			
			Bundle bundle_r = new Bundle();
			bundle_r.putSerializable("CameraData", cd);
			bundle_r.putSerializable("VideoSettingsData", vsd_get);
			intent.putExtras(bundle_r);
			this.startActivityForResult(intent, 5);	
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
			break;
		case R.id.control_nightMode:
			intent = new Intent();
			intent.setClass(this, VideoSettingsNightModeControl.class);
			Bundle CameraData = new Bundle();
			CameraData.putSerializable("CameraData", cd);
			intent.putExtras(CameraData);
			this.startActivityForResult(intent, 5);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
			break;
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Replaces cd only on RESULT_OK from a request-code-5 child. Any other result keeps the
		// current CameraData.
		if (requestCode == 5) {
			if (RESULT_OK == resultCode) {
				cd = (CameraData)data.getExtras().getSerializable("CameraData");
			}
		}
	}
	
	/**
	 * Fetches the camera's current video settings. The request goes out off the UI thread, and a
	 * progress dialog is shown until the reply is handled.
	 */
	private class GetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
		
		private final CustomProgressDialog dialog;
		
		/**
		 * Set when the user backs out of the progress dialog, so that onPostExecute ignores a
		 * reply that arrives later.
		 */
		boolean cancelled;
		
		private GetVideoSettingsTask() {
			dialog = CustomProgressDialog.createDialog(VideoSettings.this);
			cancelled = false;
		}
		
        protected void onPreExecute() {
        	dialog.setCanceledOnTouchOutside(false);
        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent event) {
					// Only the first back-key event counts, because repeat events are let through.
					// The activity is finished at once instead of waiting for the socket timeout.
					if (keyCode == android.view.KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
					     cancelled = true;
					     dialogInterface.dismiss();
					     VideoSettings.this.finish();
					     return true;     
					}
					return false;
				}

			});
        	dialog.show();
        }
		
		@Override
		protected byte[] doInBackground(String... arg0) {
			String mStreamId = arg0[0];
			
			DatagramSocket sock = null;
			
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
				
				// The request copies exactly the first nine bytes of the encoded camId. An id
				// shorter than nine bytes throws an index exception, which none of the catch
				// blocks below handle.
				byte [] devId = EncodingUtils.getBytes(mStreamId, "UTF-8");

				// Total length is 25 bytes. The length field, 0x15 or 21, counts everything after
				// the first four header bytes. Bytes 11 to 19 carry the device id.
				byte[] pkt_gss_replay = {
						(byte)0xab, (byte)0xcd, //magic ID
						0x00, 0x15, //message length 
						0x01, //version
						0x0b, //mesType
						0x01, //mesId
						0x01, //seqNum
						0x01, //appdId
						0x02, //subId
						0x0a, //dataSize
						
						devId[0], devId[1], devId[2], devId[3],
						devId[4], devId[5], devId[6], devId[7],
						devId[8],
						
						0x00, //recursive
						0x03, //optionListNb 
						
						0x01,
						0x00,
						
						(byte)0xfe, //end
				};

				// The request always goes to the local host. The reply is read from the same
				// socket, so it must come back to this socket's ephemeral port.
				InetAddress addr = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendDgram = new DatagramPacket(pkt_gss_replay, pkt_gss_replay.length, addr, 6037);
				
				try {
					sock.send(sendDgram);
					while (true) {
						// getData returns the whole 1514-byte buffer, not only the bytes received.
						// parseReply therefore limits itself with the length field inside the
						// packet.
						byte[] frame = new byte[1514];
						DatagramPacket datagram = new DatagramPacket(frame, frame.length);
						sock.receive(datagram);
						byte[] pkt_all = datagram.getData();
						sock.close();
						return pkt_all;
					}
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null) sock.close();
			}
				
			return null;
		}
		
		/**
		 * A null reply or a failed parse shows an error whose OK button finishes the screen. One
		 * failed parse is retried silently first, using resend_count.
		 */
		protected void onPostExecute(byte [] replyPkt) {
			// The reply is ignored if the user cancelled, or if the progress dialog is no longer
			// showing for any other reason.
			if (cancelled || (dialog != null && !dialog.isShowing())) 
				return;
			dialog.dismiss();
			int statusCode;
			if (replyPkt == null) {
				MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, R.string.getsettings_get_video_settings_failed, false, R.string.ok, 
						new AlertCustomDialog.positiveClick(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VideoSettings.this.finish();					
							}						
						});
				ndDialog.Show();
				return;
			}
			
			TextView v_set = (TextView)findViewById(R.id.video_videoSettings);
			v_set.setOnClickListener(VideoSettings.this);
			TextView c_set = (TextView)findViewById(R.id.control_nightMode);
			c_set.setOnClickListener(VideoSettings.this);
			 
			statusCode = parseReply(replyPkt);
			
			if (statusCode == 0) {
				// vsd_set is assigned the same object rather than a copy. Edits made before saving
				// therefore also change vsd_get.
				vsd_get = new VideoSettingsData();
				vsd_get.Parse(replyPkt);
				vsd_set = vsd_get;
				

				if (0 == vsd_get.remoteMotorControllable) {
					panTiltControl_tb.setChecked(false);
				}else {
					panTiltControl_tb.setChecked(true);
				}
				
			} else {
				int errId = R.string.getsettings_get_video_settings_failed;
				
				// Status 4 switches to the set-failed message. Every other nonzero status keeps
				// the get-failed message.
				switch(statusCode) {
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				default:
					break;
				}
				Log.e(_TAG, "Faield reason = " + statusCode + ". errId = " + errId);
				MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, errId, false, R.string.ok, 
						new AlertCustomDialog.positiveClick(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VideoSettings.this.finish();					
							}						
						});
				// With resend_count starting at 1, the first failure starts one new fetch and the
				// second failure shows the dialog. The dialog object built above goes unused when
				// a retry is started.
				if (resend_count > 0) {
					GetVideoSettingsTask msgTask = new GetVideoSettingsTask();
					msgTask.execute(new String[] {cd.camId});
					resend_count--; 
				} else {
					ndDialog.Show();	
				}
			}
		}
		
		/**
		 * Returns -1, -2 or -3 when the magic bytes, version or message type do not match. It
		 * returns the failure reason when the response code is nonzero, and 0 on success. The
		 * failure reason defaults to 1 when no reason entry appears.
		 */
		int parseReply(byte[] pkt) {
			int i, mlength;
			int failedReason = 1;
			
			// magic number
			if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; 
			}
			
			// version check
			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			// check message Type
			if (12 != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
				return -3;
			}
			
			// Big-endian 16-bit length. For example, bytes 0x00 and 0x20 give 32, so entries are
			// read while their tag index is below 32.
			mlength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			byte responseCode = 1;

			byte mID = (byte) 0;
			
			// Entries start at byte 6 and are read as tag, length, value. Only tags 9, 10 and 40
			// are kept, and each of them reads just the first value byte.
			for (i = 6; i < mlength;) {
				// The step is the entry length plus its two header bytes. For example, tag 9 with
				// length 1 and value 0 at byte 6 sets responseCode to 0 and moves i to 9.
				int u = Utility.toUnsigned(pkt[i + 1]) + 2;
				switch (pkt[i]) {
					case 1:
						// ignored
						break;
					case 9:
						responseCode = pkt[i+2];
						break;
					case 10:
						failedReason = pkt[i+2];
						break;
					case 40:
						mID = pkt[i+2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
						break;
				}
				i += u;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode != 0) {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return (failedReason);
			}  else {
				Log.i(_TAG, String.format("Play success! modelID = %d", mID));
			}
			return 0;
		}
	}
	
	/**
	 * Sends the edited vsd_set values together with the admin credentials in Admin_data, then
	 * reports the outcome. On success it can persist the updated CameraData.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
		
		private final CustomProgressDialog dialog;
		
		boolean cancelled = false;
		
		private SetVideoSettingsTask() {
			
			dialog = CustomProgressDialog.createDialog(VideoSettings.this);
		}
		
        protected void onPreExecute() {
        	dialog.setCanceledOnTouchOutside(false);
        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent event) {
					if (keyCode == android.view.KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled  = true;
					     dialogInterface.dismiss();
					     VideoSettings.this.finish();
					     return true;     
					}
					return false;
				}

			});
        	dialog.show();
        }
		
		@Override
		protected byte[] doInBackground(String... arg0) {
			// The request size depends on the credential lengths, so every offset after the
			// username is computed from username.length and password.length.
			String mStreamId = arg0[0];
						
			DatagramSocket sock = null;
			
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
				
				byte [] devId = EncodingUtils.getBytes(mStreamId, "UTF-8");
				byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");  
				
				// There are 93 fixed bytes plus the two strings. For example, a 5-byte account and
				// an 8-byte password give a 106-byte packet.
				byte[] pkt_gss_replay = new byte[93 + username.length  + password.length];
				
				pkt_gss_replay[0] = (byte)0xab;					     //magic ID
				pkt_gss_replay[1] = (byte)0xcd;
				pkt_gss_replay[2] = 0x00;		 				     // message length
				// Only the low byte of the length is written, and byte 2 stays 0. The value is the
				// total size minus the four leading bytes, for example 102 for a 106-byte packet.
				pkt_gss_replay[3] = (byte)(89 + username.length  + password.length);
				pkt_gss_replay[4] = 0x01;							// version
				pkt_gss_replay[5] = 0x0d;						    // mesType
				pkt_gss_replay[6] = 0x01;						    // mesId							
				pkt_gss_replay[7] = 0x01;       					// seqNum
				pkt_gss_replay[8] = 0x01;       					// appdId
				pkt_gss_replay[9] = 0x02;							// subId			
				pkt_gss_replay[10] = 0x0a;							// dataSize
				
				pkt_gss_replay[11] = devId[0];
				pkt_gss_replay[12] = devId[1];
				pkt_gss_replay[13] = devId[2];
				pkt_gss_replay[14] = devId[3];
				pkt_gss_replay[15] = devId[4];
				pkt_gss_replay[16] = devId[5];
				pkt_gss_replay[17] = devId[6];
				pkt_gss_replay[18] = devId[7];	
				pkt_gss_replay[19] = devId[8];							
				pkt_gss_replay[20] = 0x00;		 					// recursive
				pkt_gss_replay[21] = 0x0e;		 				// optionListNb
				
				// The account length byte counts one extra byte, for the zero written right after
				// the account bytes.
				pkt_gss_replay[22] = (byte)(username.length + 1);
				for (int i = 0; i < username.length; i++) {
					pkt_gss_replay[23 + i] = username[i];
				}
				pkt_gss_replay[22 + username.length + 1] = 0x00;
				// After the account's zero byte comes tag 0x0f and then the password, stored the
				// same way as the account: length plus one, the bytes, then a zero.
				pkt_gss_replay[22 + username.length + 2] = 0x0f;
				pkt_gss_replay[22 + username.length + 3] = (byte)(password.length + 1);
				for (int i = 0; i < password.length; i++) {
					pkt_gss_replay[22 + username.length + 4 + i] = password[i];
				}
				pkt_gss_replay[23 + username.length + password.length + 3] = 0x00;	
				
				// options follow as tag, length, value
				byte[] resolutionX_v = toByteArray(vsd_set.resolutionX);
				// Each resolution field sends only the low 16 bits, in big-endian order. For
				// example, 1280 is 0x00000500 and is sent as 0x05, 0x00.
				pkt_gss_replay[24 + username.length + password.length + 3] = (byte)0x04;     	
				pkt_gss_replay[25 + username.length + password.length + 3] = (byte)0x02;	
				pkt_gss_replay[26 + username.length + password.length + 3] = resolutionX_v[2];
				pkt_gss_replay[27 + username.length + password.length + 3] = resolutionX_v[3];
				
				byte[] resolutionY_v = toByteArray(vsd_set.resolutionY);
				pkt_gss_replay[28 + username.length + password.length + 3] = (byte)0x05;	
				pkt_gss_replay[29 + username.length + password.length + 3] = (byte)0x02;	
				pkt_gss_replay[30 + username.length + password.length + 3] = resolutionY_v[2];
				pkt_gss_replay[31 + username.length + password.length + 3] = resolutionY_v[3];
				
				// From here on, every entry is a tag, the length 1 and one byte of vsd_set. There
				// are 19 such entries. Together with the two 4-byte resolution entries they make
				// 65 bytes, which end just before the final byte.
				pkt_gss_replay[32 + username.length + password.length + 3] = (byte)0x07;	
				pkt_gss_replay[33 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[34 + username.length + password.length + 3] = vsd_set.frameRate;
				
				pkt_gss_replay[35 + username.length + password.length + 3] = (byte)0x06;	
				pkt_gss_replay[36 + username.length + password.length + 3] = (byte)0x01;	
				// bitrateIndex is cast to one byte, so only its low eight bits are sent.
				pkt_gss_replay[37 + username.length + password.length + 3] = (byte)vsd_set.bitrateIndex;
				
				pkt_gss_replay[38 + username.length + password.length + 3] = (byte)0x13;	
				pkt_gss_replay[39 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[40 + username.length + password.length + 3] = vsd_set.autoSelect;
					
				pkt_gss_replay[41 + username.length + password.length + 3] = (byte)0x16;	
				pkt_gss_replay[42 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[43 + username.length + password.length + 3] = vsd_set.indoorMode;
					
				pkt_gss_replay[44 + username.length + password.length + 3] = (byte)0x17;	
				pkt_gss_replay[45 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[46 + username.length + password.length + 3] = vsd_set.lightFrequency;
					
				pkt_gss_replay[47 + username.length + password.length + 3] = (byte)0x18;	
				pkt_gss_replay[48 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[49 + username.length + password.length + 3] = vsd_set.ledMode;
				pkt_gss_replay[50 + username.length + password.length + 3] = (byte)0x19;	
				pkt_gss_replay[51 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[52 + username.length + password.length + 3] = vsd_set.brightness;
					
				pkt_gss_replay[53 + username.length + password.length + 3] = (byte)0x24;	
				pkt_gss_replay[54 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[55 + username.length + password.length + 3] = vsd_set.motionSensitivity;
				
				pkt_gss_replay[56 + username.length + password.length + 3] = (byte)0x25;	
				pkt_gss_replay[57 + username.length + password.length + 3] = (byte)0x01;	
				pkt_gss_replay[58 + username.length + password.length + 3] = vsd_set.timeOnVideo;

				pkt_gss_replay[59 + username.length + password.length + 3] = 0x2b;
				pkt_gss_replay[60 + username.length + password.length + 3] = (byte)0x01;
				// This reflects the pan/tilt toggle, because the toggle's listener writes its
				// state into vsd_set.
				pkt_gss_replay[61 + username.length + password.length + 3] = vsd_set.remoteMotorControllable;
				
				pkt_gss_replay[62 + username.length + password.length + 3] = (byte)0x34;
				pkt_gss_replay[63 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[64 + username.length + password.length + 3] = vsd_set.preferenceSupported;
				
				pkt_gss_replay[65 + username.length + password.length + 3] = (byte)0x35;
				pkt_gss_replay[66 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[67 + username.length + password.length + 3] = vsd_set.preference;
				
				pkt_gss_replay[68 + username.length + password.length + 3] = (byte)0x3d;
				pkt_gss_replay[69 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[70 + username.length + password.length + 3] = vsd_set.imageFlipSupported;
				
				pkt_gss_replay[71 + username.length + password.length + 3] = (byte)0x3e;
				pkt_gss_replay[72 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[73 + username.length + password.length + 3] = vsd_set.imageFlip;
				
				pkt_gss_replay[74 + username.length + password.length + 3] = (byte)0x3f;
				pkt_gss_replay[75 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[76 + username.length + password.length + 3] = vsd_set.lowLightSensitivitySupported;
				
				pkt_gss_replay[77 + username.length + password.length + 3] = (byte)0x40;
				pkt_gss_replay[78 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[79 + username.length + password.length + 3] = vsd_set.lowLightSensitivity;
				
				pkt_gss_replay[80 + username.length + password.length + 3] = (byte)0x41;
				pkt_gss_replay[81 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[82 + username.length + password.length + 3] = vsd_set.videoColor;
				
				pkt_gss_replay[83 + username.length + password.length + 3] = (byte)0x56;		  		
				pkt_gss_replay[84 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[85 + username.length + password.length + 3] = vsd_set.sharpnessSupported;
				
				pkt_gss_replay[86 + username.length + password.length + 3] = (byte)0x57;		  		
				pkt_gss_replay[87 + username.length + password.length + 3] = (byte)0x01;
				pkt_gss_replay[88 + username.length + password.length + 3] = vsd_set.sharpness;

				// This index is 92 plus both string lengths, which is the last slot of the array.
				// The end marker therefore fills the packet exactly.
				pkt_gss_replay[89 + username.length + password.length + 3] = (byte)0xfe;

				InetAddress addr = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendDgram = new DatagramPacket(pkt_gss_replay, pkt_gss_replay.length, addr, 6037);
				
				try {
					
					sock.send(sendDgram);
					while (true) {
						byte[] frame = new byte[1514];
						DatagramPacket datagram = new DatagramPacket(frame, frame.length);
						sock.receive(datagram);
						byte[] pkt_all = datagram.getData();
						sock.close();
						return pkt_all;
					}
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			} finally {
				if (sock != null) sock.close();
			}
				
			return null;
		}
		
		/**
		 * Unlike the fetch task, this one does not check whether the progress dialog is still
		 * showing. It returns early only when the user cancelled.
		 */
		protected void onPostExecute(byte [] replyPkt) {
			if (cancelled)
				return;
			int statusCode = -1;
			if (replyPkt == null) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, 
						new AlertCustomDialog.positiveClick(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VideoSettings.this.finish();					
							}						
						});
				ndDialog.Show();
				return;
			}
			statusCode = parseReply(replyPkt);
			
			if (statusCode == 0) {	
				// On success the sent values become the current values, and the update button is
				// hidden, which clears the unsaved-change state.
				vsd_get = vsd_set;
				
				update_bt.setVisibility(View.INVISIBLE);
				
				// The credentials that worked are saved into cd and persisted, and cd is returned
				// as the activity result. This happens only when the camera allows saving them.
				if (1 == cd.save_admin ) {
	        		cd.save_account = Admin_data[0];
		          	cd.save_password = Admin_data[1];
		        	shareData.updateCamera2DB(cd.camId, cd);
		          
		          Bundle bundle = new Bundle();
	  	    	  bundle.putSerializable("CameraData", cd);					
	  	    	  Intent intent = new Intent();
	  	    	  intent.putExtras(bundle);				
	  	    	  setResult(RESULT_OK, intent);
		        }  
			
				// On success the progress dialog stays up for another five seconds and is then
				// dismissed.
				if (dialog.isShowing()) {
					Handler timer = new Handler();
					timer.postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 5000);
				}
			} else {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				int errId = R.string.setsettings_set_video_settings_failed;
				
				// Status 0x1A, which is 26, selects the username-error message. Its OK button
				// reopens the authentication dialog. Every other failure's OK button finishes the
				// screen.
				switch(statusCode) {
				case 4:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
				case 0x1A:
					errId = R.string.usernameerror;
					break;
				default:
					break;
				}
				Log.e(_TAG, "Faield reason = " + statusCode + ". errId = " + errId);
				
				if (statusCode == 0x1A) {

					 MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, errId, false, R.string.ok, 
							 new AlertCustomDialog.positiveClick() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
				        		    createDialog(Authentication_dialog).show();					
								}						
						});
					 ndDialog.Show();
				} else {
					 MsgDialog ndDialog = new MsgDialog(VideoSettings.this, R.string.error, errId, false, R.string.ok, 
							 new AlertCustomDialog.positiveClick() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									VideoSettings.this.finish();					
								}						
						});
					 ndDialog.Show();
				}
			}
		}
		
		/**
		 * Same checks and walk as the fetch parser. On success it also persists cd when saving is
		 * allowed. That write happens before onPostExecute copies the new credentials into cd and
		 * writes cd again.
		 */
		int parseReply(byte[] pkt) {
			int i, mlength;
			int failedReason = 1;
			
			// magic number
			if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; 
			}
			
			// version check
			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			// check message Type
			if (14 != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
				return -3;
			}
			
			mlength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			byte responseCode = 1;

			byte mID = (byte) 0;
			
			for (i = 6; i < mlength;) {
				int u = Utility.toUnsigned(pkt[i + 1]) + 2;
				switch (pkt[i]) {
					case 1:
						// ignored
						break;
					case 9:
						responseCode = pkt[i+2];
						break;
					case 10:
						failedReason = pkt[i+2];
						break;
					case 40:
						mID = pkt[i+2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
						break;
				}
				i += u;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode != 0) {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}  else {
				Log.i(_TAG, String.format("Play success! modelID = %d", mID));

				// When the database update succeeds, cd.path is set to the app-private file path
				// named after camId.
				if (1 == cd.save_admin ) {
	        		boolean bRet = shareData.updateCamera2DB(cd.camId, cd);
		          if (bRet) {
		        	  cd.path = VideoSettings.this.getFileStreamPath(cd.camId).toString();
		        	  
		          }
		        }
			}
			return 0;
		}

		// b[0] --> MSB

		public byte[] toByteArray(int iSource) {
			
			// Splits an int into four bytes, most significant first. For example, 0x01020304 gives
			// 1, 2, 3, 4.
			byte[] bLocalArr = new byte[4];

			for (int i = 3; i > -1; i--) {

			bLocalArr[i] = Integer.valueOf(iSource & 0xFF).byteValue();

			// An arithmetic shift, so a negative input fills the upper bytes with 0xFF. Only the
			// lowest byte is taken on each pass, so the result is the same.
			iSource = iSource >> 8;
		}

			return bLocalArr;

			}
	}
}
