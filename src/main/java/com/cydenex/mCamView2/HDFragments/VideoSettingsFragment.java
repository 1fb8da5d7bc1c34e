/*
 * Shows one camera's video settings and lets the user edit them. It reads them from the
 * "VideoSettingsData" and "CameraData" arguments, fills the screen from the received settings and
 * keeps edits in a deep copy, vsd_return. Each row opens a child fragment, and onActivityResult
 * writes the child's answer into that copy and reveals the Update button. Saving goes through
 * saved or dialog-entered credentials into SetVideoSettingsTask. The task builds one binary
 * tag-length-value request with every setting, sends it over UDP to port 6037 on the local host,
 * parses the reply and then closes the page or reports the failure. Two helper methods send
 * separate ISP and IQ-table requests on plain threads.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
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
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * The Update button's visibility doubles as the "unsaved changes" flag: backEvent reads it to
 * decide whether to ask before leaving.
 */
public class VideoSettingsFragment extends SVFragment implements View.OnClickListener {
	
	private final static String _TAG = "VideoSettingsFragment";
	
	public static VideoSettingsFragment newInstance(Bundle args) {
		VideoSettingsFragment fragment = new VideoSettingsFragment();
        fragment.setArguments(args);

		return fragment;
	}

	/**
	 * backEvent may show a dialog, but super.onBackPressed() still runs right after it, so both
	 * behaviours happen on one press.
	 */
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}
	
	CameraData cd;
	
	/**
	 * Settings as received or as last saved successfully; child fragments are always handed this
	 * object, not the edited copy.
	 */
	VideoSettingsData vsd;
	
	Bundle bundle;
	
	TextView videocolor_tv, brightness_tv, sharpness_tv;
	
	TextView lowlightsensitivity_tv, place_tv;
	TextView preference_tv, mosaic_tv;
	
	/**
	 * Raw preference code from the received settings; it is set here and not read again in this
	 * class.
	 */
	int preference_v;
	
	ToggleButton timedisplayonvideo_tb, videoflip_tb;
	
	EditText iSPparametersET;
	Button update_bt;
	
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	/**
	 * Index is the raw level 1 to 10 taken straight from the settings byte; onCreateView fills
	 * slots 1, 5 and 10 with a localized label, and slot 0 stays empty. These arrays are static,
	 * so every instance shares and rewrites the same labels.
	 */
	static final String[] brightness = {"", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	static final String[] sharpness = {"", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	/**
	 * Filled by index in onCreateView: 0 high, 1 normal, 2 very high, matching the raw
	 * lowLightSensitivity byte.
	 */
	static final String[] lowLightSensitivity = new String[3];
	/**
	 * Slot 0 is outdoor, then indoor at 60 and 50 Hz, then indoor plus sunlight at 60 and 50 Hz;
	 * see the indoorMode/lightFrequency mapping in onCreateView.
	 */
	static final String[] place = new String[5];
	/**
	 * Left unfilled until the first preference result arrives, when onActivityResult writes all
	 * four labels.
	 */
	static final String[] preference = new String[4];
	
	/**
	 * vsd_return collects edits; vsd_set is assigned the same reference just before sending, and
	 * the task reads every field from it.
	 */
	VideoSettingsData vsd_get, vsd_set, vsd_return;
	
	/**
	 * Slot 0 holds the account and slot 1 the password that the request packet carries; both must
	 * be non-null before SetVideoSettingsTask runs.
	 */
	String[] Admin_data = new String[2];
	
	private static final int Authentication_dialog = 0;

	int resend_count = 1;
	
	/**
	 * Both read in onCreateView from per-camera app settings; when the option is above zero the
	 * task passes the packet through AppUtils.addFixedIp with fixedIp.
	 */
	boolean needAddFixedIp = false;
	
	int fixedIp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_settings_video, container, false);
		setSVFragmentView(view);
		
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
		
		((TextView) findViewById(R.id.titleView)).setText(R.string.conmenu_get_video_settings);
		
		// Each value text view shows a label for the current setting; the rows that open editors
		// are wired separately in registerOnClick.
		videocolor_tv = (TextView) findViewById(R.id.videocolor_videoSettingsVideo);
		brightness_tv = (TextView) findViewById(R.id.brightness_videoSettingsVideo);
		sharpness_tv = (TextView) findViewById(R.id.sharpness_videoSettingsVideo);
		lowlightsensitivity_tv = (TextView) findViewById(R.id.lowlightsensitivity_videoSettingsVideo);
		place_tv = (TextView) findViewById(R.id.place_videoSettingsVideo);
		preference_tv = (TextView) findViewById(R.id.preference_videoSettingsVideo);
		mosaic_tv = (TextView) findViewById(R.id.mosaic_videoSettingsVideo);
		
		timedisplayonvideo_tb = (ToggleButton) findViewById(R.id.timedisplayonvideo_ToggleButton);
		// The toggle has already flipped when this runs, so isChecked() is the new state; it is
		// stored as 0 or 1 in the edited copy. It returns early without settings because
		// vsd_return exists only when vsd does.
		timedisplayonvideo_tb.setOnClickListener(view1 -> {
            if (vsd == null)
                return;
            update_bt.setVisibility(View.VISIBLE);
            if (!timedisplayonvideo_tb.isChecked()) {
                timedisplayonvideo_tb.setChecked(false);
                vsd_return.timeOnVideo = (byte) 0;
            } else {
                timedisplayonvideo_tb.setChecked(true);
                vsd_return.timeOnVideo = (byte) 1;
            }
        });
		
		Button cancel = (Button) findViewById(R.id.cancel_videoSettings);
		cancel.setSelected(true);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backEvent();
			}
		});
		
		update_bt = (Button) findViewById(R.id.update_videoSettings);
		update_bt.setSelected(true);
		// Hidden until some edit arrives; every change path makes it visible, and a successful
		// save hides it again.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same reference, not a copy, so later edits before the task runs would also be
				// sent.
				vsd_set = vsd_return;
				
				//check save admin or not.
				if(1 == cd.save_admin){
					//has save admin 
					if(cd.save_account == null || cd.save_account.equals("")){
						//create dialog #0
						createDialog(Authentication_dialog).show();
					}else{
						// Saved credentials are used directly; otherwise the authentication dialog
						// collects them and starts the same task.
						Admin_data[0] = cd.save_account;
						Admin_data[1] = cd.save_password;
						if(cd != null)
					        new SetVideoSettingsTask().execute(cd.camId);
					    else
					        Log.e(_TAG, "Error - CameraData is NULL");
					}
				}else{
					//create dialog #0
					createDialog(Authentication_dialog).show();
				}
			}
		});
		
		videoflip_tb = (ToggleButton) findViewById(R.id.videoflip_ToggleButton);
		videoflip_tb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vsd == null)
					return;
				
				update_bt.setVisibility(View.VISIBLE);
				if(videoflip_tb.isChecked() == false){
					videoflip_tb.setChecked(false);
					vsd_return.imageFlip = (byte)0;
				}else{
					videoflip_tb.setChecked(true);
					vsd_return.imageFlip = (byte)1;
				}
			}
		});
		
		// The labels below are written into the shared static arrays before any of them is read
		// for display.
		bundle = getArguments();
		
		brightness[10] = "10"+" ("+getString(R.string.bright)+")";
		brightness[5] = "5"+" ("+getString(R.string.medium)+")";
		brightness[1] = "1"+" ("+getString(R.string.dark)+")";
		
		sharpness[10] = "10"+" ("+getString(R.string.sharp)+")";
		sharpness[5] = "5"+" ("+getString(R.string.medium)+")";
		sharpness[1] = "1"+" ("+getString(R.string.less_sharp)+")";
		
		lowLightSensitivity[0] = getString(R.string.high);
		lowLightSensitivity[1] = getString(R.string.normal); 
		lowLightSensitivity[2] = getString(R.string.very_high); 
		
		place[0] = getString(R.string.outdoor);
		place[1] = getString(R.string.indoor) + " (60 Hz)";
		place[2] = getString(R.string.indoor) + " (50 Hz)";
		place[3] = getString(R.string.indoor_plus_sunlight) + " (60 Hz)";
		place[4] = getString(R.string.indoor_plus_sunlight) + " (50 Hz)";
		
		// Without arguments cd stays null, and the fixed-IP lookup after this block dereferences
		// cd.camId, so the fragment expects a "CameraData" argument.
		if(bundle != null){
			cd = (CameraData) bundle.getSerializable("CameraData");
			
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			
			if(vsd != null){
				// Edits go into this copy so that vsd keeps the values the camera last confirmed;
				// the place result is compared against vsd to detect a change.
				vsd_return = VideoSettingsData.deepCopy(vsd);
				
				// Codes 0 to 3 select a label; any other value leaves the text view as inflated.
				byte preference_get = vsd.preference;
				preference_v = preference_get;
				switch(preference_get){
				case 0:
					preference_tv.setText(R.string.video_motion);
					break;
				case 1:
					preference_tv.setText(R.string.image_quality);
					break;
				case 2:
					preference_tv.setText(R.string.better_quality);
					break;
				case 3:
					preference_tv.setText(R.string.best_quality);
					break;
				}
				
				if(vsd.videoColor == 0)
					videocolor_tv.setText(R.string.color);
				else
					videocolor_tv.setText(R.string.black_and_white);
				
				// The raw byte is used as the array index, so a value of 5 shows "5 (medium)";
				// values outside 0 to 10 would throw.
				brightness_tv.setText(brightness[vsd.brightness]);
				
				// An unsupported feature hides both its row and the divider view below it; the
				// null checks allow layouts that lack them.
				if(vsd.sharpnessSupported == 0){
					RelativeLayout rl_sharpness = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
					View v02 = findViewById(R.id.View02);
					if(rl_sharpness != null)
						rl_sharpness.setVisibility(View.GONE);
					if(v02 != null)
						v02.setVisibility(View.GONE);
				}
				else
					sharpness_tv.setText(sharpness[vsd.sharpness]);
				
				if(vsd.lowLightSensitivitySupported == 0){
					RelativeLayout rl_lowlightsensitivity = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
					View v03 = findViewById(R.id.View03);
					if(rl_lowlightsensitivity != null)
						rl_lowlightsensitivity.setVisibility(View.GONE);
					if(v03 != null)
						v03.setVisibility(View.GONE);
				}
				else
					lowlightsensitivity_tv.setText(lowLightSensitivity[vsd.lowLightSensitivity]);
				
				// indoorMode 0 is outdoor whatever the frequency; 1 is indoor and any other value
				// is indoor plus sunlight, with lightFrequency 0 picking the 60 Hz entry and any
				// other value the 50 Hz one. Example: indoorMode 2, lightFrequency 1 selects
				// place[4].
				if(vsd.indoorMode == 0){
					place_tv.setText(place[0]);
				}else if(vsd.indoorMode == 1){
					if(vsd.lightFrequency == 0)
						place_tv.setText(place[1]);
					else
						place_tv.setText(place[2]);
				}else{
					if(vsd.lightFrequency == 0)
						place_tv.setText(place[3]);
					else
						place_tv.setText(place[4]);
				}
				
				if(vsd.timeOnVideo == 0){
					timedisplayonvideo_tb.setChecked(false);
				}else{
					timedisplayonvideo_tb.setChecked(true);
				}
				
				// The flip toggle's state is only set when the camera reports support; otherwise
				// its row is hidden.
				if(vsd.imageFlipSupported == 0){
					RelativeLayout rl_videoflip = (RelativeLayout) findViewById(R.id.RelativeLayout_videoflip);
					View v07 = findViewById(R.id.View07);
					if(rl_videoflip != null)
						rl_videoflip.setVisibility(View.GONE);
					if(v07 != null)
						v07.setVisibility(View.GONE);
				}else{
					if(vsd.imageFlip == 0){
						videoflip_tb.setChecked(false);
					}else{
						videoflip_tb.setChecked(true);
					}
				}
				
				// Rows become clickable only when settings were received; on failure the warning
				// dialog's OK closes the page.
				registerOnClick();
			}else{
				new AlertCustomDialog(getActivity())
				.setTitle(R.string.warning)
				.setMessage(R.string.get_settings_failed)
				.setPositiveButton(R.string.ok ,
						(dialog, which) -> finish()).create().show();
			}
        }
		// Read after the arguments are handled because both lookups are keyed by the camera id
		// from cd.
		needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
		return view;
	}
	
	private void showUpdateButton(View view) {
		update_bt.setVisibility(View.VISIBLE);
	}
	
	private void showUpdateButtonAgain(View view) {
		update_bt.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on its own thread, sends one request to port 6037 on the local host, blocks on a single
	 * reply of up to 1024 bytes, and posts any values to the UI thread.
	 */
	public void getIPAndIqTable() {
		new Thread(() -> {
			try (DatagramSocket socket = new DatagramSocket()) {
				byte[] sndPkt = CameraRequestDataFactory.getIPAndIqTable(cd.camId, cd.save_account, cd.save_password);
				socket.send(new DatagramPacket(sndPkt, sndPkt.length, InetAddress.getLocalHost(), 6037));
				byte[] rcvPkt = new byte[1024];
				DatagramPacket dp = new DatagramPacket(rcvPkt, rcvPkt.length);
				socket.receive(dp);
				// A response code of 0 means success; any other code is only logged.
				CameraFailReasonParseData rcvData = new CameraFailReasonParseData(rcvPkt);
				if (rcvData.responseCode == 0) { // succ
					TLV tlv;
					// only the first conversion parameter group is read
					for (final Iterator<TLV> it = rcvData.GSScMessage.getTlvs().iterator(); it.hasNext(); ) {
						tlv = it.next();
						// Tag 249 wraps a nested tag list in version-two format; the loop stops
						// after the first such tag.
						if (tlv.getType() == 249) {
							TLVArray tlvarray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
							for (TLV item : tlvarray) {
								// Tag 352 carries the ISP parameter as a big-endian int in its
								// first four bytes, ByteBuffer's default order.
								if (item.getType() == 352) {
									ByteBuffer byteBuffer = ByteBuffer.wrap((item.getBuffer()));
									int getISP = byteBuffer.getInt();
									Log.e("robin", "getISP byteBuffer.getInt() = " + getISP);
									// Views can only be touched on the main thread, so the value
									// is posted there rather than set from this worker thread.
									getActivity().runOnUiThread(() -> iSPparametersET.setText(getISP + ""));
								}
								// Tag 353 carries the IQ table number; only values 0 and 2 change
								// the radio buttons, and any other value leaves them as they are.
								if (item.getType() == 353) {
									ByteBuffer byteBuffer = ByteBuffer.wrap((item.getBuffer()));
									int getIqTable = byteBuffer.getInt();
									Log.e("robin", " getIqTable byteBuffer.getInt() = " + getIqTable);
									getActivity().runOnUiThread(() -> {
										if (getIqTable == 0) {
											iqValue0.setChecked(true);
											iqValue2.setChecked(false);
										}
										if (getIqTable == 2) {
											iqValue0.setChecked(false);
											iqValue2.setChecked(true);
										}
									});
								}
							}
							break;
						}
					}
				} else {
					Log.e("robin", "getIPAndIqTable fail responseCode" + rcvData.responseCode);
				}
				socket.close();
				Log.e("robin", "getIPAndIqTable:" + cd.camId + "  end");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
	
	RadioButton iqValue0, iqValue2;
	/**
	 * Sends the new ISP value and IQ table in one request on a worker thread; the reply is only
	 * checked for response code 0 and logged, and nothing on screen changes.
	 */
	public void setIPAndIqTable(int newISP, int newIqTable) {
		new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
				byte[] sndPkt = CameraRequestDataFactory.setIPAndIqTable(cd.camId, cd.save_account, cd.save_password, newISP, newIqTable);
                socket.send(new DatagramPacket(sndPkt, sndPkt.length, InetAddress.getLocalHost(), 6037));
                byte[] rcvPkt = new byte[1024];
                DatagramPacket dp = new DatagramPacket(rcvPkt, rcvPkt.length);
                socket.receive(dp);
                CameraFailReasonParseData rcvData = new CameraFailReasonParseData(rcvPkt);
                if (rcvData.responseCode == 0) { // succ
					Log.e("robin", "setIPAndIqTable OK !! ");
				} else {
					Log.e("robin", "setIPAndIqTable fail responseCode" + rcvData.responseCode);
				}
                socket.close();
				Log.e("robin", "setIPAndIqTable:" + cd.camId + "  end");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
	}

	/**
	 * Runs for both the Cancel button and the system back key.
	 */
	private void backEvent(){
		vsd_set = vsd_return;
		// A visible Update button means there are unsaved edits: "yes" follows the same credential
		// path as the Update button, and "no" closes the page without sending.
		if(update_bt.getVisibility() == View.VISIBLE){
			new AlertCustomDialog(getActivity())
			.setMessage(R.string.do_you_want_save)
			.setPositiveButton(R.string.yes, (dialog, which) -> {
                //check save admin or not.
                if(1 == cd.save_admin){
                    //has save admin
                    if(cd.save_account == null || cd.save_account.equals("")){
                        //create dialog #0
                        createDialog(Authentication_dialog).show();
                    }else{
                        Admin_data[0] = cd.save_account;
                        Admin_data[1] = cd.save_password;
                        if(cd != null)
                            new SetVideoSettingsTask().execute(cd.camId);
                        else
                            Log.e(_TAG, "Error - CameraData is NULL");
                    }
                }else{
                    //create dialog #0
                    createDialog(Authentication_dialog).show();
                }
            })
			.setNegativeButton(R.string.no, (dialog, which) -> finish()).setCancelable(false).create().show();
		}else{
			finish();
		}
	}
	
	/**
	 * Each of the seven settings has three click targets: icon, label and whole row. All go to
	 * this fragment's onClick, which tells them apart by view id.
	 */
	private void registerOnClick(){
		ImageView videocolorBtn = (ImageView) findViewById(R.id.videocolorBtn);
		videocolorBtn.setOnClickListener(this);
		TextView videocolor = (TextView) findViewById(R.id.videocolor_label_videoSettingsVideo);
		videocolor.setSelected(true);
		videocolor.setOnClickListener(this);
		RelativeLayout videocolor_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_videocolor);
		videocolor_rl.setOnClickListener(this);
		
		ImageView brightnessBtn = (ImageView) findViewById(R.id.brightnessBtn);
		brightnessBtn.setOnClickListener(this);
		TextView brightness = (TextView) findViewById(R.id.brightness_label_videoSettingsVideo);
		brightness.setSelected(true);
		brightness.setOnClickListener(this);
		RelativeLayout brightness_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_brightness);
		brightness_rl.setOnClickListener(this);
		
		ImageView sharpnessBtn = (ImageView) findViewById(R.id.sharpnessBtn);
		sharpnessBtn.setOnClickListener(this);
		TextView sharpness = (TextView) findViewById(R.id.sharpness_label_videoSettingsVideo);
		sharpness.setSelected(true);
		sharpness.setOnClickListener(this);
		RelativeLayout sharpness_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
		sharpness_rl.setOnClickListener(this);
		
		ImageView lowlightsensitivityBtn = (ImageView) findViewById(R.id.lowlightsensitivityBtn);
		lowlightsensitivityBtn.setOnClickListener(this);
		TextView lowlightsensitivity = (TextView) findViewById(R.id.lowlightsensitivity_label_videoSettingsVideo);
		lowlightsensitivity.setSelected(true);
		lowlightsensitivity.setOnClickListener(this);
		RelativeLayout lowlightsensitivity_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
		lowlightsensitivity_rl.setOnClickListener(this);
		
		ImageView placeBtn = (ImageView) findViewById(R.id.placeBtn);
		placeBtn.setOnClickListener(this);
		TextView place = (TextView) findViewById(R.id.place_label_videoSettingsVideo);
		place.setSelected(true);
		place.setOnClickListener(this);
		RelativeLayout place_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_place);
		place_rl.setOnClickListener(this);
		
		ImageView preferenceBtn = (ImageView) findViewById(R.id.preferenceBtn);
		preferenceBtn.setOnClickListener(this);
		TextView preference = (TextView) findViewById(R.id.preference_label_videoSettingsVideo);
		preference.setSelected(true);
		preference.setOnClickListener(this);
		RelativeLayout preference_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_preference);
		preference_rl.setOnClickListener(this);
		
		ImageView mosaicBtn = (ImageView) findViewById(R.id.mosaicBtn);
		mosaicBtn.setOnClickListener(this);
		TextView mosaic = (TextView) findViewById(R.id.mosaic_label_videoSettingsVideo);
		mosaic.setSelected(true);
		mosaic.setOnClickListener(this);
		RelativeLayout mosaic_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_mosaic);
		mosaic_rl.setOnClickListener(this);
		
	}
	
	/**
	 * Request codes that onActivityResult uses to tell the child fragments' answers apart; the
	 * mosaic editor uses the literal 153.
	 */
	private final int VideoColor = 17;
	private final int VideoBrightness = 18;
	private final int VideoSharpness = 19;
	private final int VideoLowLightSensitivity = 20;
	private final int SetPlace = 21;
	private final int SetPreference = 22;
	@Override
	public void onClick(View v) {
		// A fresh bundle per click, so each child fragment receives only the one object it needs.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.videocolorBtn:
		case R.id.videocolor_label_videoSettingsVideo:
		case R.id.RelativeLayout_videocolor:
			// The child gets the unedited settings, not vsd_return, so it starts from the last
			// confirmed values.
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetVideoColorFragment.newInstance(bundle), VideoColor);
			break;
		case R.id.brightnessBtn:
		case R.id.brightness_label_videoSettingsVideo:
		case R.id.RelativeLayout_brightness:
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetBrightnessFragment.newInstance(bundle), VideoBrightness);
			break;
		case R.id.sharpnessBtn:
		case R.id.sharpness_label_videoSettingsVideo:
		case R.id.RelativeLayout_sharpness:
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetSharpnessFragment.newInstance(bundle), VideoSharpness);
			break;
		case R.id.lowlightsensitivityBtn:
		case R.id.lowlightsensitivity_label_videoSettingsVideo:
		case R.id.RelativeLayout_lowlightsensitivity:
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetLowLightSensitivityFragment.newInstance(bundle), VideoLowLightSensitivity);
			break;
		case R.id.placeBtn:
		case R.id.place_label_videoSettingsVideo:
		case R.id.RelativeLayout_place:
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetPlaceFragment.newInstance(bundle), SetPlace);
			break;
		case R.id.preferenceBtn:
		case R.id.preference_label_videoSettingsVideo:
		case R.id.RelativeLayout_preference:
			bundle.putSerializable("VideoSettingsData", vsd);
			startFragmentForResult(R.id.rightFrameLayout, SetPreferenceFragment.newInstance(bundle), SetPreference);
			break;
		case R.id.mosaicBtn:
		case R.id.mosaic_label_videoSettingsVideo:
		case R.id.RelativeLayout_mosaic:
			// The mosaic editor receives the camera data instead of the video settings; its result
			// is read back from app storage, not from the Intent.
			bundle.putSerializable("CameraData", cd);
			startFragmentForResult(R.id.rightFrameLayout, MosaicFragment.newInstance(bundle), 153);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case ignores results other than RESULT_OK. Each uses a sentinel default when the
		// extra is missing, -1 or 0 as suits the valid range, and only stores the value when it is
		// in range.
		switch (requestCode) {
		case VideoColor:
			if(resultCode == Activity.RESULT_OK){
				// Any value other than -1 shows the Update button, even if it equals the current
				// color; 0 means color and any other value black and white.
				int video_color = data.getIntExtra("VideoColor", -1);
				if(video_color != -1){
					showUpdateButton(update_bt);
				}
				if(video_color > -1){
					if(video_color == 0)
						videocolor_tv.setText(R.string.color);
					else
						videocolor_tv.setText(R.string.black_and_white);
					vsd_return.videoColor = (byte) video_color;
				}
			}
			break;
		case VideoBrightness:
			if(resultCode == Activity.RESULT_OK){
				// Brightness levels start at 1, so 0 serves as the missing-value sentinel; a
				// result of 7 shows "7" and stores 7.
				int brightness_i = data.getIntExtra("Brightness", 0);
				if(brightness_i != 0){
					showUpdateButtonAgain(update_bt);
				}
				if(brightness_i > 0){
					brightness_tv.setText(brightness[brightness_i]);
					vsd_return.brightness = (byte) brightness_i;
				}
			}
			break;
		case VideoSharpness:
			if(resultCode == Activity.RESULT_OK){
				int sharpness_i = data.getIntExtra("Sharpness", 0);
				if(sharpness_i != 0){
					showUpdateButtonAgain(update_bt);
				}
				if(sharpness_i > 0){
					sharpness_tv.setText(sharpness[sharpness_i]);
					vsd_return.sharpness = (byte) sharpness_i;
				}
			}
			break;
		case VideoLowLightSensitivity:
			if(resultCode == Activity.RESULT_OK){
				int lowLightSensitivity_i = data.getIntExtra("LowLightSensitivity", -1);
				if(lowLightSensitivity_i != -1){
					showUpdateButtonAgain(update_bt);
				}
				if(lowLightSensitivity_i > -1){
					lowlightsensitivity_tv.setText(lowLightSensitivity[lowLightSensitivity_i]);
					vsd_return.lowLightSensitivity = (byte) lowLightSensitivity_i;
				}
			}
			break;
		case SetPlace:
			if(resultCode == Activity.RESULT_OK){
				// Slot 0 is the indoor mode and slot 1 the light frequency, with the same mapping
				// as in onCreateView.
				int data_place[] = data.getIntArrayExtra("Place");
				Log.e(_TAG, "data_place[0] = "+data_place[0]+", data_place[1] = "+data_place[1]);
				// Compared against vsd, the confirmed settings, so the Update button appears only
				// when the place differs from what the camera reported.
				if(vsd.indoorMode != data_place[0]){
					showUpdateButtonAgain(update_bt);
				}
				if(vsd.lightFrequency != data_place[1]){
					showUpdateButtonAgain(update_bt);
				}
				if(data_place.length > 1){
					
					if(data_place[0] == 0){
						place_tv.setText(place[0]);
					}else if(data_place[0] == 1){
						if(data_place[1] == 0)
							place_tv.setText(place[1]);
						else
							place_tv.setText(place[2]);
					}else{
						if(data_place[1] == 0)
							place_tv.setText(place[3]);
						else
							place_tv.setText(place[4]);
					}
					
					vsd_return.indoorMode = (byte)data_place[0];
					vsd_return.lightFrequency = (byte)data_place[1];
				}
					
			}
			break;
		case SetPreference:
			if(resultCode == Activity.RESULT_OK){
				int preference_index = data.getIntExtra("PreferenceIndex", -1);
				if(preference_index != -1){
					showUpdateButtonAgain(update_bt);
				}
				if(preference_index > -1){
					// The labels are filled here, on first use, before indexing; an index of 2
					// shows the "better quality" label and stores 2.
					preference[0] = getString(R.string.video_motion);
					preference[1] = getString(R.string.image_quality);
					preference[2] = getString(R.string.better_quality);
					preference[3] = getString(R.string.best_quality);
					
					preference_tv.setText(preference[preference_index]);
					vsd_return.preference = (byte) preference_index;
				}
			}
			break;
		case 153:
			if(resultCode == Activity.RESULT_OK){
				// The mosaic editor leaves its choice in app settings, so the level is read from
				// there; levels 0 to 3 have labels and others leave the text unchanged.
				int mosaic_type = AppUtils.getMosaicLevel(getActivity(), cd.camId);
				
				switch (mosaic_type) {
				case 0:
					mosaic_tv.setText(getString(R.string.mosaic_none));
					break;
				case 1:
					mosaic_tv.setText(getString(R.string.mosaic_weak));
					break;
				case 2:
					mosaic_tv.setText(getString(R.string.mosaic_middie));
					break;
				case 3:
					mosaic_tv.setText(getString(R.string.mosaic_strong));
					break;
				default:
					break;
				}	
			}
			break;
		}
	}
	
	/**
	 * Only the authentication type is handled; any other type returns null.
	 */
	private AlertCustomDialog createDialog(int type){
		AlertCustomDialog alertDialog = null;
		switch (type) {
		case Authentication_dialog:	
			LayoutInflater factory = LayoutInflater.from(getActivity());
			View view = factory.inflate(R.layout.authentication_dialog, null);
			
			final EditText dialog_username = (EditText) view.findViewById(R.id.username_edit);
			final EditText dialog_password = (EditText) view.findViewById(R.id.password_edit);
			
			alertDialog = new AlertCustomDialog(getActivity())
			.setTitle(R.string.authentication)
			.setView(view)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, (dialog, which) -> {
				//account & password are encrypted with AES
				Admin_data[0] = AESUtils.encryptDecryptString(dialog_username.getText().toString().getBytes());
				// Both fields are passed through AESUtils before use, and the resulting strings go
				// into the request packet as they are.
				Admin_data[1] = AESUtils.encryptDecryptString(dialog_password.getText().toString().getBytes());
				if(cd != null){
					// An empty account shows an error whose OK reopens this dialog, so the user
					// loops until an account is entered or Cancel is pressed.
					if(Admin_data[0] == null || Admin_data[0].equals("")){
						MsgDialog msgdialog = new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which1) -> createDialog(Authentication_dialog).show());
						msgdialog.Show();
					}else{
						new SetVideoSettingsTask().execute(cd.camId);
					}
				}
				else
					Log.e(_TAG, "Error - CameraData is NULL");
			})
			.setNegativeButton(R.string.cancel, (dialog, which) -> {
            })
			.create();
			break;
		}
		return alertDialog;
	}
	
	/**
	 * Takes the camera id as its single parameter and returns the raw reply, or null when sending
	 * or receiving failed; onPostExecute turns that into UI.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			// The loading dialog stays up until onPostExecute dismisses it, which is delayed 5
			// seconds on success.
			showLoadingDialog();
		}
		
		@Override
		protected byte[] doInBackground(String... params) {
			// The UID must be at least 9 bytes long, since exactly 9 bytes are copied below.
			String camera_uid = params[0];
			
			DatagramSocket sock = null;
			try{
				sock = new DatagramSocket();
				// A reply that takes longer than 20 seconds ends the receive with a timeout, which
				// leads to a null result.
				sock.setSoTimeout(20000);			
				if(sock != null){
					byte[] out_pkt = null;
					int index = 0;
					
					byte[] camera_uid_data_array = camera_uid.getBytes();		
					
					
					byte[] admin_account_data_array = Admin_data[0].getBytes();
					byte[] admin_password_data_array = Admin_data[1].getBytes();
					
					// The layout takes 96 fixed bytes plus the account and password. Example: a
					// 5-byte account and 8-byte password give a 109-byte array, and the final
					// index after the end tag is exactly 109.
					byte[] admin_account = new byte[admin_account_data_array.length + admin_password_data_array.length + 96];
					
					//ID 0 (ref. Header Stucture)
					admin_account[index] = (byte) 0xAB;
					// Index 2 is skipped and stays zero; it is the high byte of the 16-bit length,
					// and only the low byte at index 3 is written.
					index++;
					admin_account[index] = (byte) 0xCD;
					index++;
					
					//Length (ref. Header Stucture)
					index++;
					// The length counts every byte after the 2-byte magic and 2-byte length field:
					// total minus 4. With the 5- and 8-byte example it is 105.
					byte len = (byte) (admin_account_data_array.length + admin_password_data_array.length + 92);
					admin_account[index] = len;
					index++;
					
					//version (ref. Header Stucture)
					admin_account[index] = (byte) 1;
					index++;
					
					//PKT_TYPE_SET_PLAY_REQ
					admin_account[index] = (byte) 13;
					index++;
					
					//GSS_TAG_PROTOCOL_VERSION
					admin_account[index] = (byte) 1;
					index++;
					
					//GSS_TAG_TCP_PORT 
					admin_account[index] = (byte) 1;
					index++;
					
					//GSS_TAG_UDP_PORT 
					admin_account[index] = (byte) 1;
					index++;
					
					//GSS_TAG_ENCRYPTION
					admin_account[index] = (byte) 2;
					index++;
					
					//GSS_TAG_CAMERA_UID
					admin_account[index] = (byte) 10;
					index++;
					
					// the UID field is always 9 bytes
					for(int i = 0; i < 9; i++){
						// The camera tag is followed by raw UID bytes without a length byte, so
						// the receiver relies on the fixed 9-byte size.
						admin_account[index] = camera_uid_data_array[i];
						index++;
					}
					
					//GSS_TAG_RANDOM
					admin_account[index] = (byte) 0;
					index++;
					
					//GSS_TAG_EXTEND_PLAY_REQ
					admin_account[index] = (byte) 14;
					
					//GSS_TAG_PLAY_ACCOUNT (ASCII format & add one byte '/0' to let format be right for camera.)
					index++;
					// Account and password are length-prefixed, and the prefix includes the
					// trailing zero byte written after the text. A 5-byte account gives length 6.
					admin_account[index] = (byte)(admin_account_data_array.length + 1);
					index++;
					for(int i = 0; i < admin_account_data_array.length; i++){
						admin_account[index] = admin_account_data_array[i];							
						index++;
					}
					admin_account[index] = (byte)0;
					index++;
					
					
					//GSS_TAG_PLAY_PASSWORD
					admin_account[index] = (byte) 15;
					
					index++;
					// Same layout as the account: tag 15, length including the zero terminator,
					// the bytes, then 0.
					admin_account[index] = (byte)(admin_password_data_array.length + 1);
					index++;
					for(int i = 0; i < admin_password_data_array.length; i++){
						admin_account[index] = admin_password_data_array[i];							
						index++;
					}
					admin_account[index] = (byte)0;
					index++;
					
					//GSS_TAG_VIDEO_WIDTH
					byte[] videoWidth_bytes = toByteArray(vsd_set.resolutionX);

					// Width and height are sent as tag, length 2, then the low two bytes of
					// toByteArray's big-endian result, so only values up to 65535 survive.
					// Example: 1280 is sent as 0x05 0x00.
					admin_account[index] = (byte) 4;
					admin_account[index + 1] = (byte) 2;
					admin_account[index + 2] = videoWidth_bytes[2];
					admin_account[index + 3] = videoWidth_bytes[3];
					index += 4;
					
					//GSS_TAG_VIDEO_HEIGHT
					byte[] videoHeight_bytes = toByteArray(vsd_set.resolutionY);
					
					admin_account[index] = (byte) 5;
					admin_account[index + 1] = (byte) 2;
					admin_account[index + 2] = videoHeight_bytes[2];
					admin_account[index + 3] = videoHeight_bytes[3];
					index += 4;
					
					//GSS_TAG_FRAME_RATE
					byte input_frameRate = vsd_set.frameRate;
					// From here every setting is a 3-byte entry, tag then length 1 then the value
					// byte. There are 20 such entries, ending with the codec type.
					admin_account[index] = (byte) 7;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) input_frameRate;
					index += 3;
					
					//GSS_TAG_BIT_RATE
					byte input_bitRate = (byte) vsd_set.bitrateIndex;
					admin_account[index] = (byte) 6;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) input_bitRate;
					index += 3;
					
					
					// Fields the screen never edits, such as auto-select, LED mode and motion
					// sensitivity, are still sent with their received values, so the request
					// carries the full settings set.
					byte autoSelect_type = vsd_set.autoSelect;	
					admin_account[index] = (byte) 19;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) autoSelect_type;
					index += 3;
					
					byte indoorMode = vsd_set.indoorMode;	
					admin_account[index] = (byte) 22;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) indoorMode;
					index += 3;
					
					byte lightFrequency = vsd_set.lightFrequency;	
					admin_account[index] = (byte) 23;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) lightFrequency;
					index += 3;
					
					byte ledMode = vsd_set.ledMode;	
					admin_account[index] = (byte) 24;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) ledMode;
					index += 3;
					
					
					byte brightness = vsd_set.brightness;	
					admin_account[index] = (byte) 25;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) brightness;
					index += 3;
					
					byte motionSensitivity = vsd_set.motionSensitivity;	
					admin_account[index] = (byte) 36;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) motionSensitivity;
					index += 3;
					
					byte timeOnVideo = vsd_set.timeOnVideo;	
					admin_account[index] = (byte) 37;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) timeOnVideo;
					index += 3;
					
					byte remoteMotorControllable = vsd_set.remoteMotorControllable;	
					admin_account[index] = (byte) 43;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) remoteMotorControllable;
					index += 3;
					
					byte preferenceSupported = vsd_set.preferenceSupported;	
					admin_account[index] = (byte) 52;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) preferenceSupported;
					index += 3;
					
					byte preference = vsd_set.preference;	
					admin_account[index] = (byte) 53;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) preference;
					index += 3;
					
					byte imageFlipSupported = vsd_set.imageFlipSupported;	
					admin_account[index] = (byte) 61;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) imageFlipSupported;
					index += 3;
					
					byte imageFlip = vsd_set.imageFlip;	
					admin_account[index] = (byte) 62;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) imageFlip;
					index += 3;
					
					byte lowLightSensitivitySupported = vsd_set.lowLightSensitivitySupported;	
					admin_account[index] = (byte) 63;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) lowLightSensitivitySupported;
					index += 3;
					
					byte lowLightSensitivity = vsd_set.lowLightSensitivity;	
					admin_account[index] = (byte) 64;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) lowLightSensitivity;
					index += 3;
					
					byte videoColor = vsd_set.videoColor;	
					admin_account[index] = (byte) 65;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) videoColor;
					index += 3;
					
					byte sharpnessSupported = vsd_set.sharpnessSupported;	
					admin_account[index] = (byte) 86;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) sharpnessSupported;
					index += 3;
					
					byte sharpness = vsd_set.sharpness;	
					admin_account[index] = (byte) 87;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) sharpness;
					index += 3;
					
					//codeType
					byte codeType = (byte) vsd_set.codecType;	
					admin_account[index] = (byte) 33;
					admin_account[index + 1] = (byte) 1;
					admin_account[index + 2] = (byte)(int) codeType;
					index += 3;
					
					//GSS_TAG_END 
					admin_account[index] = (byte) 254;			
					// Tag 254 closes the list and fills the array's last slot.
					index++;		
					
					out_pkt = admin_account;
					
					// The fixed-IP step runs after the packet is complete and may return a
					// different array, which is what gets sent.
					if (needAddFixedIp) {
						out_pkt = AppUtils.addFixedIp(false, out_pkt, fixedIp);
					}
					
					InetAddress addr = null;
					try {
						// The request goes to the loopback address, port 6037, the same place the
						// ISP/IQ helpers use.
						addr = InetAddress.getByName("127.0.0.1");
						
						// One reply of up to 1514 bytes is read; a longer datagram would be cut to
						// this size.
						int recvsize = 1514;
						DatagramPacket rcvPacket = null;
						DatagramPacket sndPacket = new DatagramPacket(out_pkt, out_pkt.length, addr, 6037);
						
						try {
							// Only the first reply is read, and the whole receive buffer is
							// returned; parseReply then uses the packet's own length field.
							sock.send(sndPacket);
							byte[] rcv_buf = new byte[recvsize];
							rcvPacket = new DatagramPacket(rcv_buf, rcv_buf.length);
							sock.receive(rcvPacket); // receive set session reply
														// from camera
							sock.close();
							return rcv_buf;
						} catch (InterruptedIOException ste) {
							// Socket timeouts are subclasses of InterruptedIOException, so the
							// 20-second timeout lands here and the method returns null.
							Log.i(_TAG, "sock.receive timeout!!!");							
						} catch (IOException e) {
							Log.e(_TAG, "IOException, ie = "+ e.toString());
						}
					} catch (UnknownHostException e) {
						Log.e(_TAG, "UnknownHostException, uhe = "+e.toString());
					}
				}
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = "+e.toString());
			} finally {
				// Also runs after the successful return above, so the socket gets closed on every
				// path.
				if (sock != null)
					sock.close();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(byte[] camera_rcv) {
			// A null result, from a timeout or any socket error, shows a generic failure whose OK
			// closes the page.
			if(camera_rcv == null){
				dismissLoadingDialog();
				MsgDialog msg = new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog, which) -> finish());
				msg.Show();
				return;
			}
			
			// 0 means the camera accepted the settings; -1 to -3 are packet format errors, and
			// other values are failure reasons from the camera.
			int failedReason = parseReply(camera_rcv);
			if(failedReason == 0 ){			
				// The sent settings become the new confirmed values, and hiding Update tells
				// backEvent there is nothing unsaved.
				vsd = vsd_set;
				update_bt.setVisibility(View.INVISIBLE);
				
				if(1 == cd.save_admin){
					//has save admin
					
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					// Credentials are written back and the result Intent is set only when admin
					// saving is on; without it the page still closes but sets no result here.
					shareData.updateCamera2DB(cd.camId, cd);
					
					Bundle bundle = new Bundle();
	        		bundle.putSerializable("CameraData", cd);
	        		bundle.putSerializable("VideoSettingsData", vsd);
	        		
	        		Intent intent = new Intent();
	              	intent.putExtras(bundle);
	              	
	        		setResult(Activity.RESULT_OK, intent);
				}
				
				//close the page after a delay
				Handler handler = new Handler();
				// The page closes 5 seconds after success with the loading dialog still showing.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dismissLoadingDialog();
						finish();	
					}
				}, 5000);
				
			}else{
				// Reasons -6, 11 and 13 and any unlisted code keep the generic "set failed" text;
				// 5 uses the "get failed" text and 26 the username error.
				dismissLoadingDialog();
				int errId = R.string.setsettings_set_video_settings_failed;
				
				switch(failedReason){
				case -6:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
					
				case 5:
					errId = R.string.getsettings_get_video_settings_failed;
					break;
					
				case 11:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
					
				case 13:
					errId = R.string.setsettings_set_video_settings_failed;
					break;
				
				case 26:	//Authentication failed! wrong account and password
					errId = R.string.usernameerror;
					break;
				}
				
				Log.e(_TAG, "Faield reason = "+failedReason+". errId = "+errId);
				
				// Reason 26 reopens the authentication dialog after OK so the user can retry;
				// every other failure closes the page.
				if(failedReason == 26){
					MsgDialog msg = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> createDialog(Authentication_dialog).show());
					msg.Show();
				}
				else{
					MsgDialog msg = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish());
					msg.Show();
				}
			}
		}
		
		/**
		 * Returns -1, -2 or -3 for a bad magic, version or message type. Otherwise it returns 0
		 * when the response tag (9) is 0, or else the failure-reason tag (10), which defaults to 1
		 * when that tag is absent.
		 */
		int parseReply(byte[] pkt) {
			byte responseCode = 1;
			byte failedReason = 1;
			
			// Check ID
			if(((byte)0xAB != pkt[0]) || ((byte)0xCD != pkt[1])) {
				// The reply must start with the same 0xAB 0xCD magic as the request.
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			
			// Check version
			if(1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			
			// Check message type
			if(14 != pkt[5]) {
				// The reply type must be 14; the request was sent with type 13.
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
				return -3;
			}
			byte modelID = 0;

			// Parse data
			int pktLength = ((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]));
			// Walks tag, length, value entries from offset 6, stepping by the unsigned length plus
			// 2, while the offset is below the 16-bit length in bytes 2 and 3. Example: entry
			// 9,1,0 at offset 6 sets responseCode 0 and moves to offset 9.
			for(int i = 6; i < pktLength; i += Utility.toUnsigned(pkt[i + 1]) + 2) {
				switch(pkt[i]) {
				case 1:
					break;
				case 9:
					// Only the first value byte of each known tag is read; unknown tags are logged
					// and skipped by their length.
					responseCode = pkt[i + 2];
					break;
				case 10:
					failedReason = pkt[i + 2];
					break;
				case 40:
					modelID = pkt[i + 2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
					break;
				}
			}
			
			Log.d(_TAG, "Parse done!");
			// Success forces the result to 0 even if a failure-reason tag was also present.
			if(0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				failedReason = 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            	return failedReason;
			}
			
			return failedReason;
		}
		
		/**
		 * Big-endian split: byte 0 is the highest and byte 3 the lowest. Example: 1920 (0x780)
		 * gives {0, 0, 0x07, 0x80}.
		 */
		public byte[] toByteArray(int integer){
		    byte[] byteArray = new byte[4];

		    // Filling from index 3 downward while shifting right by 8 puts the least significant
		    // byte last.
		    for (int n = 3; n > -1; n--) {
		    	byteArray[n] = (byte)(integer & 0xFF);
		    	integer >>= 8;
		    }

		    return byteArray;
		}
	}
	
	
}
