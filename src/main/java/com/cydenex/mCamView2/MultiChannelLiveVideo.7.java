package com.cydenex.mCamView2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.net.DatagramSocket;

/**
 * Live view for up to four cameras. Index 0 to 3 of the per-channel arrays and players maps to
 * cameraList entries 0 to 3. sendChannel names the one camera whose controls, audio and cd are
 * active.
 */
public class MultiChannelLiveVideo extends FragmentActivity
		implements NetworkStateReceiver.NetworkStateReceiverListener,
		ViewPager.OnPageChangeListener,
		View.OnClickListener,
		SimpleOnGestureListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener
{
	/**
	 * Shared by all instances. The recording thread sends microphone data through this socket.
	 */
	static DatagramSocket sock_6037;

	CameraData cd;
	SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;
	/**
	 * One entry per channel. A value of 1 shows the recording icon when that channel is selected.
	 */
	int[] record_status = new int[]{0, 0, 0, 0};
	boolean[] support_temperature = new boolean[4];
	boolean[] playFishEyeMode = new boolean[4];
	int audio_supported_state = -1;//-1 when two-way audio is not supported

	private static AudioRecord recorder = null;
	private int bufferSize = 0;
	private static Thread recordingThread = null;
	private static boolean isRecording = false;

	RealmList<CameraInfo> cameraList;
	String path;
	View view;
	View view2;
	ViewPagerListen mViewPager;

	ImageView imic_landspace, imic, iAlarm_landspace, iAlarm, irecord, irecord_landspace;
	TextView resolution_status;
	Button live_partol;
	RelativeLayout patrol_panel;

	//chart view feature
	Button temperature_chart;
	LinearLayout dotLayout;
	RelativeLayout icon_feature_layout, icon_feature_layout_landspace;
	RelativeLayout buttonlayout_landspace;
	RelativeLayout battery_liveVideo_layout, battery_liveVideo_layout_landspace;
	RelativeLayout temperature_chart_layout;
	RelativeLayout temperaturelayout;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	boolean show_temperature_ui = false;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;
	private int sendChannel = 0;

	private boolean isDoubleClick = false;
	LiveVideo2Binding binding;
	MultiChannelLiveVideoViewModel viewModel;

	private void zoomVideoView(View liveView) {
		// Enlarges one channel by hiding the other three views and the selector frames. Channels 1
		// and 3 hide rightLayout, and channels 2 and 4 hide leftLayout. The chosen channel's
		// fisheye flag decides whether the fisheye or the plain views are hidden.
		if (liveView == binding.liveVideoView || liveView == binding.fisheyeRenderView) {
			binding.rightLayout.setVisibility(View.GONE);
			if (playFishEyeMode[0]) {
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			}else {
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView2 || liveView == binding.fisheyeRenderView2) {
			binding.leftLayout.setVisibility(View.GONE);
			if (playFishEyeMode[1]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView3 || liveView == binding.fisheyeRenderView3) {
			binding.rightLayout.setVisibility(View.GONE);
			if (playFishEyeMode[2]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView4 || liveView == binding.fisheyeRenderView4) {
			binding.leftLayout.setVisibility(View.GONE);
			if (playFishEyeMode[3]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
		} else {
			Log.e("Eric", "do nothing");
			return;
		}
		// Reached only after a match, so the relayouts stay untouched for an unknown view.
		binding.camera1Relayout.setVisibility(View.GONE);
		binding.camera2Relayout.setVisibility(View.GONE);
		binding.camera3Relayout.setVisibility(View.GONE);
		binding.camera4Relayout.setVisibility(View.GONE);

	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// A single tap re-enables pager scrolling before any channel change.
		mViewPager.setScrollble(true);
		changeCameraData(view, false);
	}

	private void changeCameraData(View view, boolean doubleClick) {
		// While isDoubleClick is set, every tap and double click is ignored.
		if (isDoubleClick)
			return;
		// This runs before sendChannel changes, so an active talk session is toggled while
		// sendChannel still names the previous channel.
		if (isRecording) {
			change2WayOnOffStatus();
		}
		// Java gives && higher precedence than ||. A single tap switches only to a different
		// channel whose disconnect label is GONE. A double click on the view switches regardless
		// of the current channel or its connection state. Example: sendChannel 0 and a single tap
		// on view 1 falls through to the final else.
		if ((view == binding.liveVideoView || view == binding.fisheyeRenderView) && this.sendChannel != 0 &&
				binding.live1disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView || view == binding.fisheyeRenderView))) {//click on a live video to select its camera
			//switch to the first camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer.getVideoResolution() != null) {
				// Only the height is capped for display. A 1920x1088 stream shows "1920 x 1080".
				// With no resolution yet, "0 x 0" is shown.
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer.getVideoResolution().width + " x " + (livePlayer.getVideoResolution().height > 1080 ? 1080 : livePlayer.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			// Only the selected channel is audible, and the other three are muted.
			livePlayer.setAudioVolume(1);
			livePlayer2.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd = CameraInfoConverter.convertToCameraData(cameraList.first());
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 0;
		} else if (cameraList.size() >= 2 && (view == binding.liveVideoView2 || view == binding.fisheyeRenderView2) && this.sendChannel != 1 &&
				binding.live2disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView2 || view == binding.fisheyeRenderView2))) {
			//switch to the second camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer2.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer2.getVideoResolution().width + " x " + (livePlayer2.getVideoResolution().height > 1080 ? 1080 : livePlayer2.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer2.setAudioVolume(1);
			livePlayer.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(1));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 1;
		} else if (cameraList.size() >= 3 && (view == binding.liveVideoView3 || view == binding.fisheyeRenderView3) && this.sendChannel != 2 &&
				binding.live3disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView3 || view == binding.fisheyeRenderView3))) {
			//switch to the thrid camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer3.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer3.getVideoResolution().width + " x " + (livePlayer3.getVideoResolution().height > 1080 ? 1080 : livePlayer3.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer3.setAudioVolume(1);
			livePlayer.setAudioVolume(0);
			livePlayer2.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(2));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 2;
		} else if (cameraList.size() >= 4 && (view == binding.liveVideoView4 || view == binding.fisheyeRenderView4) && this.sendChannel != 3 &&
				binding.live4disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView4 || view == binding.fisheyeRenderView4))) {
			//switch to the forth camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_select);
			if (livePlayer4.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer4.getVideoResolution().width + " x " + (livePlayer4.getVideoResolution().height > 1080 ? 1080 : livePlayer4.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer4.setAudioVolume(1);
			livePlayer2.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(3));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 3;
		} else {
			// This branch handles a tap on the already-selected channel, a tap on a disconnected
			// one, or a tap on a view with no matching camera. In landscape it toggles the overlay
			// controls. INVISIBLE keeps their space in the layout.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (buttonlayout_landspace.getVisibility() == View.VISIBLE)
					buttonlayout_landspace.setVisibility(View.INVISIBLE);
				else
					buttonlayout_landspace.setVisibility(View.VISIBLE);

				if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE)
					icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
				else
					icon_feature_layout_landspace.setVisibility(View.VISIBLE);

			}
			// The return skips the flag reset and refreshLayout, so cd and sendChannel stay as
			// they were.
			reConnectionToCamera(view);
			return;
		}
		// Temperature state restarts for the newly selected camera.
		get_temperature_data = true;
		needResendTemperatureData = false;
		show_temperature_ui = false;

		refreshLayout();
		Log.d("Eric", "changeCameraData: "+cd.camId+",channel:"+this.sendChannel);
	}

	private void reConnectionToCamera(View view){
		// A reconnect starts only when that view's disconnect label is visible. Fisheye views
		// never match here, so they return without reconnecting.
		if(view == binding.liveVideoView && binding.live1disconnect.getVisibility() == View.VISIBLE){
			binding.live1disconnect.setText(R.string.lvideo_connecting);
			binding.live1disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView2 && binding.live2disconnect.getVisibility() == View.VISIBLE){
			binding.live2disconnect.setText(R.string.lvideo_connecting);
			binding.live2disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView3 && binding.live3disconnect.getVisibility() == View.VISIBLE){
			binding.live3disconnect.setText(R.string.lvideo_connecting);
			binding.live3disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView4 && binding.live4disconnect.getVisibility() == View.VISIBLE){
			binding.live4disconnect.setText(R.string.lvideo_connecting);
			binding.live4disconnect.setVisibility(View.VISIBLE);
		}else{
			return;
		}
		// The order matters. The old player is stopped and unregistered from VideoCenter before a
		// new one is created and handed to the view model. The signal connection is then stopped
		// before being set up again.
		if(view == binding.liveVideoView){
			livePlayer.stop();
			VideoCenter.getInstance().unregister(livePlayer);
			initPlayer1();
			viewModel.replaceByChannel(0,livePlayer);

			viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(0)), getFileStreamPath(cameraList.get(0).getCamId()).toString(), 0);
		}
		else if(view == binding.liveVideoView2) {
			livePlayer2.stop();
			VideoCenter.getInstance().unregister(livePlayer2);
			initPlayer2();
			viewModel.replaceByChannel(1,livePlayer);

			viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(1)), getFileStreamPath(cameraList.get(1).getCamId()).toString(), 1);
		}
		else if(view == binding.liveVideoView3) {
			livePlayer3.stop();
			VideoCenter.getInstance().unregister(livePlayer3);
			initPlayer3();
			viewModel.replaceByChannel(2,livePlayer);

			viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(2)), getFileStreamPath(cameraList.get(2).getCamId()).toString(), 2);
		}
		else if(view == binding.liveVideoView4) {
			livePlayer4.stop();
			VideoCenter.getInstance().unregister(livePlayer4);
			initPlayer4();
			viewModel.replaceByChannel(3,livePlayer);

			viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(3)), getFileStreamPath(cameraList.get(3).getCamId()).toString(), 3);
		}
	}

	private void refreshLayout(){
		// Model 230 never shows the landscape zoom control. Other models show it only in
		// landscape.
		if (cd.model_id == 230) {
			binding.zoomInoutLandspace.setVisibility(View.INVISIBLE);
		}else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			binding.zoomInoutLandspace.setVisibility(View.INVISIBLE);
		else
			binding.zoomInoutLandspace.setVisibility(View.VISIBLE);

		if (CameraUtils.isSupportPartol(cd.model_id)) {
			live_partol.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(this);

			// The old panel is cleared first, so repeated refreshes do not stack several panels.
			patrol_panel.removeAllViews();

			View view = inflater.inflate(R.layout.patrol_panel, null);
			// When bit 4 of function_bits[3] is set, as indexed by Utility.byteToBit, the edit
			// variant of the panel replaces the plain one.
			if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
				view = inflater.inflate(R.layout.patrol_panel_edit, null);
			}

			patrol_panel.addView(view);
			// The lookup runs after addView, so the listener attaches to the panel just added.
			patrol_panel.findViewById(R.id.patrol_panel_leave).setOnClickListener(v -> {
				temperaturelayout.setVisibility(View.VISIBLE);
				icon_feature_layout.setVisibility(View.VISIBLE);
				temperature_chart_layout.setVisibility(View.INVISIBLE);
				patrol_panel.setVisibility(View.GONE);
				InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			});
			// In portrait the pager returns to page 0 and is told to redraw after the panel
			// changes.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				dotLayout.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(0);
				mViewPager.getAdapter().notifyDataSetChanged();
			}
		} else {// patrol not supported: hide its UI
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				live_partol.setVisibility(View.INVISIBLE);
				dotLayout.setVisibility(View.INVISIBLE);
				// In portrait, without patrol or temperature support, the pager moves to page 1.
				if(!support_temperature[this.sendChannel]){
					mViewPager.setCurrentItem(1);
					mViewPager.getAdapter().notifyDataSetChanged();
				}
			}
		}
		checkPatrolStatus();

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			// Temperature widgets, including the landscape ones, follow only the selected
			// channel's support flag.
			if (support_temperature[this.sendChannel]) {
				dotLayout.setVisibility(View.VISIBLE);
				temp_tv.setVisibility(View.VISIBLE);
				temp_tv_landspace.setVisibility(View.VISIBLE);
				temperature_chart.setVisibility(View.VISIBLE);
				temp_uni.setVisibility(View.VISIBLE);
				temp_uni_landspace.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(0);
				mViewPager.getAdapter().notifyDataSetChanged();
			} else {
				temp_tv.setVisibility(View.INVISIBLE);
				temp_tv_landspace.setVisibility(View.INVISIBLE);
				temperature_chart.setVisibility(View.INVISIBLE);
				temp_uni.setVisibility(View.INVISIBLE);
				temp_uni_landspace.setVisibility(View.INVISIBLE);
			}
			icon_feature_layout.setVisibility(View.VISIBLE);
		}
		Log.d("MultiChannelLiveVideo", "refreshLayout camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);
		if(CameraUtils.supportMicModel(cd.model_id)){
			imic.setVisibility(View.VISIBLE);
			imic_landspace.setVisibility(View.VISIBLE);
		}else{
			imic.setVisibility(View.INVISIBLE);
			imic_landspace.setVisibility(View.INVISIBLE);
		}

		// A camera with streamingType 1 keeps that type and gets audio state 0. The listed models
		// and cameras with support_speaker 1 are forced to streamingType 0. Every other camera
		// gets -1, meaning no two-way audio.
		if (1 == cd.streamingType) {
			audio_supported_state = 0;
		} else if (cd.model_id == 101 ||
				cd.model_id == 102 ||
				cd.model_id == 26 ||
				cd.model_id == 25 ||
				cd.model_id == 24 ||
				cd.model_id == 23 ||
				cd.model_id == 132 ||
				cd.model_id == 113 ||
				cd.model_id == 114 ||
				cd.model_id == 134 ||
				cd.model_id == 131 ||
				cd.model_id == 133 ||
				cd.model_id == 135 ||
				cd.model_id == 136 ||
				cd.model_id == 151 ||
				cd.model_id == 152 ||
				cd.model_id == 142 ||
				cd.model_id == 141 ||
				cd.model_id == 111 ||
				cd.model_id == 112 ||
				cd.model_id == 121 ||
				cd.model_id == 110) {
			audio_supported_state = 0;
			cd.streamingType = 0;
		} else if (cd.support_speaker == 1) {
			audio_supported_state = 0;
			cd.streamingType = 0;
		} else {
			audio_supported_state = -1;
		}

		if (record_status[this.sendChannel] == 1) {
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
		} else {
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
		}

		// The alarm icons follow supportSpeakerModel, not support_speaker.
		if(CameraUtils.supportSpeakerModel(cd.model_id)){
			iAlarm.setVisibility(View.VISIBLE);
			iAlarm_landspace.setVisibility(View.VISIBLE);
		}else{
			iAlarm.setVisibility(View.INVISIBLE);
			iAlarm_landspace.setVisibility(View.INVISIBLE);
		}
		// Battery indicators are hidden on every refresh.
		battery_liveVideo_layout.setVisibility(View.INVISIBLE);
		battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
		//reset the temperature and patrol panel status
		temperaturelayout.setVisibility(View.VISIBLE);
		temperature_chart_layout.setVisibility(View.INVISIBLE);
		patrol_panel.setVisibility(View.GONE);
		// The keyboard is hidden, since the patrol panel it may have served is now GONE.
		InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inm.hideSoftInputFromWindow(patrol_panel.getWindowToken(), 0);

	}

	private void checkPatrolStatus() {

		// With no settings for the channel, the patrol button keeps its previous look and
		// clickability.
		if(viewModel.getVideoSettingsByChannel(this.sendChannel) == null)
			return;
		// A value of 0 greys out the patrol button and makes it unclickable. Any other value
		// enables it.
		if (viewModel.getVideoSettingsByChannel(this.sendChannel).remoteMotorControllable == 0) {
			live_partol.setBackgroundResource(R.drawable.live_partol_off);
			live_partol.setClickable(false);
			return;
		} else {
			live_partol.setBackgroundResource(R.drawable.zwave_camera_live_partol);
			live_partol.setClickable(true);
		}
	}

	private void startRecording() {
		try {
			// Without RECORD_AUDIO the method returns silently, isRecording stays false and no
			// thread starts.
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Captures 8000 Hz mono 16-bit PCM from the microphone.
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			recorder.startRecording();
			// The flag is set before the thread starts, so it is already true when writeAudioData
			// begins.
			isRecording = true;
			// recorder and recordingThread are static, so a later start replaces the references
			// held by any earlier one.
			recordingThread = new Thread(() -> writeAudioData(sock_6037), "AudioRecorder Thread");
			recordingThread.start();
		} catch (Exception e) {
			Log.e("MultiChannelLiveVideo", "Exception, keep trying.", e);
		}
	}
}
