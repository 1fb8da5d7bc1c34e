/*
 * Shows the Wi-Fi credential string passed in from the previous screen as a QR code, then waits
 * for camera details to arrive as message 0x9b on the handler given to a TCPThread. The result
 * goes back to the caller as a CameraData. onCreate draws the code, starts the thread and arms a
 * 100-second timeout dialog. got_camera_password either returns the scanned data at once (when
 * launched with Home set to 1) or checks Realm for the camera ID and asks the user for a name
 * through createDialog. onDestroy clears any pending timeout and closes the thread's listening, so
 * the activity can end from any path.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.QRCodePackage;
import com.cydenex.utility.TCPThread;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class WifiEasyEasySetup3 extends Activity
{
	static final String _TAG = "mCamView-QRCode";
	static String versionNumber;
	static final int FUNCTION_BITS_SIZE = 7;
	
	TCPThread tcpThread;
	Intent intent;  
	Bundle bundle;
	Handler handler;
	CameraData cd;
	
	String ssid_pw, first_char;
	boolean wifi_get_camera_end = false;
	boolean get_first_info = false;
	public int firmware_version = 0;
	public int config_version = 0;
	public String clientModelID = null;
	Handler mHandler = null;
	/**
	 * Package from the most recent 0x9b message. createDialog reads its ID, password, function
	 * bits and model ID, so it must be set before that dialog is built.
	 */
	QRCodePackage qrCodePackage;
	int time_out = 150000;
	
	/**
	 * Set once camera data has arrived. The timeout runnable checks it so that the timeout error
	 * is not shown over the naming or "already added" dialogs.
	 */
	boolean add_cam_show = false;
	/**
	 * Value of the "Home" extra. Only 1 selects the direct-return path in got_camera_password; a
	 * missing extra reads as 0.
	 */
	int from_home = 0;
	
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_easy_setup_3);
		Typeface mFont = Typeface.createFromAsset(this.getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
		//change font style
		ViewGroup mContainer = findViewById(R.id.relayout);

		shareData.setFont(mContainer, AppUtils.getTypefaceByCustom(getAssets()));
		// Installs the crash handler only when the splash screen flag leaves crash handling
		// enabled.
		if(!SplashScreen.disable_chash_handle)
		{
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		
		intent = getIntent();
	 	bundle = intent.getExtras();
		if(bundle!=null)
		{
		 	// The caller's CameraData is kept so the Home path can fill in and return the same
		 	// object, keeping fields such as name that it does not overwrite.
		 	cd = (CameraData) bundle.getSerializable("CameraData");
		 	from_home = bundle.getInt("Home");
		 	if(cd == null)
	        	cd = new CameraData();
		 	ssid_pw = bundle.getString("SSID_wifi");
		 	// Throws if SSID_wifi is absent. The first character is the only part of the
		 	// credential string passed to the TCPThread.
		 	first_char = ssid_pw.substring(0,1);
		 	if(NewHomeListPage.Debug_only)Log.i(_TAG, "text length = " + ssid_pw.length());
			encode(ssid_pw);
		}
		
		Button btnBack = (Button)findViewById(R.id.back);
	    // The listener only runs after onCreate has finished, so handler is already assigned by
	    // the time it calls removeCallbacksAndMessages.
	    btnBack.setOnClickListener(new Button.OnClickListener(){  
			@Override  
			public void onClick(View v) {
				wifi_get_camera_end = true;
				finish();
				if(NewHomeListPage.Debug_only)Log.i(_TAG, "Thread listen on 6038 ended!");
				handler.removeCallbacksAndMessages(null);
			}
	    });
	    
	    handler = new Handler();
		// Fires 100000 ms (100 s) after creation unless a callback removal cancels it first. The
		// time_out field is not used here.
		handler.postDelayed(new Runnable(){
			 
		    public void run() {
		    	if(!add_cam_show)
		    	{
				MsgDialog mMsgDialog = new MsgDialog(WifiEasyEasySetup3.this, R.string.error, R.string.wifi_easy_set_up_timeout, false, R.string.ok,
					(dialog, whichButton) -> {
						wifi_get_camera_end = true;
						finish();
						Log.i(_TAG, "Thread listen on 6038 ended!");
					});
				mMsgDialog.Show();
		    	}
		    }
		}, 100000);

		// Receives messages from tcpThread, which holds this handler. Only what 0x9b is handled;
		// any other code falls through to the default handling.
		mHandler = new Handler()
        {
			@Override
			public void handleMessage(Message msg)
			{
				switch( msg.what )
				{
					//qr_code already been read.
					case 0x9b:
						// The package arrives as a Serializable under "qrCodeRead". The log line
						// reads the same key as a String.
						qrCodePackage = (QRCodePackage) msg.getData().getSerializable("qrCodeRead");
						Log.e(_TAG, "get qr code string = " + msg.getData().getString("qrCodeRead"));
						got_camera_password(qrCodePackage);
						
					break;
				}
				super.handleMessage( msg );
			}
        };
        
        // Started last, so the timeout handler and mHandler both exist before any message can
        // arrive.
        tcpThread = new TCPThread(mHandler, first_char);
    	tcpThread.start();
	 	
	}
	
	private void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public void got_camera_password(QRCodePackage qrcp)
	{
		get_first_info = true;
		add_cam_show = true;
		// When started from home, the scanned data is returned at once without asking for a name.
		// Both paths copy model_id.
		if(1==from_home)
		{
			// Home path: the password is stored through AESUtils.encryptDecryptString rather than
			// as scanned, the same as on the naming path.
			cd.camId = qrcp.getCamID();
			cd.password =  AESUtils.encryptDecryptString(qrcp.getCamPassword());
			cd.save_admin = 1;
			cd.streamingType = 0;
    		cd.updateIcon = 1;
			cd.function_bits = qrcp.getFunctionBit();
			cd.model_id = qrcp.getModelID();
			wifi_get_camera_end = true;
	    	
	    	// Each camera gets a directory named after its ID under the app's private files
	    	// directory, and its path is stored in cd.path.
	    	File f = getFileStreamPath(cd.camId);
	    	cd.path = f.toString();
	    	f.mkdir();
	    	
			Bundle bundle = new Bundle();
	        Intent myIntent = new Intent();
	        // store data in bundle
	        bundle.putSerializable("CameraData", cd);
	        myIntent.putExtras(bundle);
	        setResult(RESULT_OK,myIntent);
	        // Cancels the pending timeout before finishing, so the timeout dialog cannot appear on
	        // a closing activity.
	        handler.removeCallbacksAndMessages(null);
			finish();
			return;
		}
	    
		// A camera already stored under the same camId is refused. Its saved name is shown, and
		// the dialog's OK only finishes the activity, with no result set.
		Realm realm = Realm.getDefaultInstance();
		CameraInfo ci = realm.where(CameraInfo.class).equalTo("camId", qrcp.getCamID()).findFirst();
			
		if(null == ci)
		{
			showKeyboard();
			createDialog(Dialog_wifi_set_camera_name).show();
		}
		else
		{
			String _txt =  getString(R.string.thisidhasalreadybeenadded) + "\n (" + ci.getName() + ")";
			MsgDialog NoCameraMsgDialog = new MsgDialog(WifiEasyEasySetup3.this, R.string.error, _txt, false, R.string.ok,
				(dialogInterface, i) -> finish());
			NoCameraMsgDialog.Show();
		}
		// The Realm instance is closed on both branches. ci is used only before this point, while
		// the instance is still open.
		realm.close();
	}
    
	private static final int Dialog_wifi_set_camera_name = 0;
	/**
	 * Builds the naming dialog for id 0 and returns null for any other id. Each call inflates a
	 * fresh view, so re-showing after a validation error starts with an empty name field.
	 */
	private AlertCustomDialog createDialog(int id)
    {
    	switch(id)
    	{
    		case Dialog_wifi_set_camera_name:
    			LayoutInflater factory = LayoutInflater.from(this);
    			final View textEntryView = factory.inflate(R.layout.wifi_info_add_camera_dialog, null);
    			
    			TextView txtQRCode_id = (TextView)textEntryView.findViewById(R.id.id_txt);
    			TextView txtQRCode_password = (TextView)textEntryView.findViewById(R.id.pw_txt);
        		final EditText textCamera = (EditText)textEntryView.findViewById(R.id.camera_name_edit);
        		
        		if(1 == from_home)
        		{
        			textCamera.setText(cd.name);
        		}
    			// Shows the scanned ID and password read-only. The OK handler later takes the
    			// password back from this TextView.
    			String CamId = qrCodePackage.getCamID();
    			String CamPWD = qrCodePackage.getCamPassword();
    			txtQRCode_id.setText(CamId);
    			txtQRCode_password.setText(CamPWD);
    			if(NewHomeListPage.Debug_only)Log.i(_TAG, String.format("camID = %s, camlen = %d",CamId, CamPWD.length()));
    			
	             return new AlertCustomDialog(this)
	                .setTitle(R.string.camera_found)
	                .setView(textEntryView)
	                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            /* User clicked OK so do some stuff */
                            String strCameraName = textCamera.getText().toString();
                            CameraData cd = null;
                            AlertCustomDialog cannotNullDialog;
                            // Rejects empty or whitespace-only names: "   " trims to length 0. The
                            // error dialog's OK reopens a new naming dialog.
                            if( strCameraName.length()<=0 || strCameraName.trim().length()==0 )
                            {
								cannotNullDialog = new AlertCustomDialog(WifiEasyEasySetup3.this)
								.setTitle(R.string.cameraName_cannot_be_null)
								.setPositiveButton(R.string.ok, (DialogInterface new_dialog, int whichButton_msg) -> {
								// User clicked OK so do some stuff
									showKeyboard();
									createDialog(Dialog_wifi_set_camera_name).show();
								})
								.create();
								cannotNullDialog.show();
								return;
                            }
                            else
                            {
                            	// Measured on the untrimmed text, so 21 characters including
                            	// trailing spaces are rejected, while exactly 20 are accepted.
                            	if(textCamera.getText().length() > 20)
                            	{
									cannotNullDialog = new AlertCustomDialog(WifiEasyEasySetup3.this)
                            			.setTitle(R.string.cameraNameExceedsMaxLength)
                            			.setPositiveButton(R.string.ok, (DialogInterface new_dialog, int whichButton_msg) -> {
                                			// User clicked OK so do some stuff
                                			showKeyboard();
                                			createDialog(Dialog_wifi_set_camera_name).show();
										})
                            			.create();
                            			cannotNullDialog.show();
                            			return;
                            	}
                            	
                            	//close keyboard
	                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                            imm.hideSoftInputFromWindow(textCamera.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

	                            // This local cd hides the activity field. The caller's CameraData
	                            // is not reused on this path, so only the fields set here carry
	                            // values.
	                            cd = new CameraData();
                            	String CamePW = txtQRCode_password.getText().toString();
                            	cd.name = strCameraName;
                            	cd.camId = CamId;
                            	cd.password =  AESUtils.encryptDecryptString(CamePW);
                                cd.save_admin = 1;
                                cd.streamingType = 0;
                    			cd.updateIcon = 1;
                    			cd.function_bits = qrCodePackage.getFunctionBit();
                    			cd.model_id = qrCodePackage.getModelID();
                    			wifi_get_camera_end = true;
                            }
	                   
	                    	// Reached only after both checks pass, because each failure branch
	                    	// returns. cd is therefore non-null here.
	                    	File f = getFileStreamPath(cd.camId);
                        	cd.path = f.toString();
                        	f.mkdir();

                        	if(null != cd)
                        	{
	                            Bundle bundle = new Bundle();
	                            Intent myIntent = new Intent();
	                            // store data in bundle
	                            bundle.putSerializable("CameraData", cd);
	                            myIntent.putExtras(bundle);
	                         	setResult(RESULT_OK,myIntent);
	                    	   	// Cancels the timeout, then finishes with RESULT_OK and the new
	                    	   	// CameraData under the "CameraData" key, matching the Home path.
	                    	   	handler.removeCallbacksAndMessages(null);
								finish();
                        	}
	                    })
	                .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            
                            /* User clicked cancel so do some stuff */
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Cancel: hides the keyboard, cancels the timeout and finishes with no
                            // result set.
                            imm.hideSoftInputFromWindow(textCamera.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                            wifi_get_camera_end = true;
							handler.removeCallbacksAndMessages(null);
						Log.i(_TAG, "Thread listen on 6038 ended!");
						finish();
						})
					.overrideCustomCancelListener(dialog -> {
						/* User clicked cancel so do some stuff */
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Dismissing the dialog another way also cancels the timeout, but it only
						// dismisses the dialog. The activity stays open with no timeout pending.
						imm.hideSoftInputFromWindow(textCamera.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
						wifi_get_camera_end = true;
						if(handler != null)
							handler.removeCallbacksAndMessages(null);
						dialog.dismiss();
					})
	                .create();
    	}
    	return null;
    }
    /**
     * Renders t as a 500×500 QR code with a UTF-8 character set hint and shows it in QRImage. If
     * encoding throws a WriterException, the trace is printed and the image stays empty.
     */
    private void encode(String t)
    {
    	BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
    	QRCodeWriter writer = new QRCodeWriter(); 
    	try { 
    		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
    		BitMatrix bitMatrix = writer.encode(t, barcodeFormat, 500, 500, hints); 
     
    		// The size is read back from the matrix instead of assumed, so the pixel buffer always
    		// matches what the writer produced.
    		int w = bitMatrix.getWidth(); 
    		int h = bitMatrix.getHeight(); 
    		int[] pixels = new int[w * h]; 
    		for (int y = 0; y < h; y++) { 
    			// Row-major layout: pixel (x, y) is at y*w + x. For example, (3, 2) in a 500-wide
    			// matrix lands at 1003. Set modules become black and the rest white.
    			int offset = y * w; 
    			for (int x = 0; x < w; x++) { 
    				pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
    			} 
    		} 
    		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); 
    		bitmap.setPixels(pixels, 0, w, 0, 0, w, h); 
    		ImageView mImageView = (ImageView)findViewById(R.id.QRImage); 
    		mImageView.setImageBitmap(bitmap);
    	} catch (WriterException e) {
    		e.printStackTrace(); 
    	} 
    }
    
    @Override
	public void onBackPressed() 
    {
    	// Cancels the timeout before the default back handling runs.
    	wifi_get_camera_end = true;  
    	finish();
    	handler.removeCallbacksAndMessages(null);
    	Log.i(_TAG, "onback");  
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// handler may still be null if onCreate did not reach its assignment.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		try
		{
			// Stops the listening socket held by tcpThread. An IOException here is only printed,
			// and super.onDestroy still runs.
			tcpThread.closeListening();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		super.onDestroy();
	}
	
}
