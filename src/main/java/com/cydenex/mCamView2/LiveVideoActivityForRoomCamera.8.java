package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.net.DatagramSocket;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ZwaveDeviceUpdateListener.LiveUpdateListener, NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener{

	int record_status = 0, current_zoom_index = 0;
	private long pressStartTime;
	CameraData cd, zwave_control_Camera;
	String path;
	private static boolean isRecording = false;
	private static boolean isFromPush = false;
	String push_play_status;
	RelativeLayout deviceLayout, Relativelayout_landscape,
			SB_layout_landspace, icon_feature_layout, buttonlayout,
			icon_feature_layout_landspace, buttonlayout_landspace, portaitbutton, temperaturelayout, SB_layout,
			temperature_chart_layout;
	LinearLayout dotLayout;
	SeekBar volumeSeekBar, volumeSeekBar_landspace;
	ColorPicker colorPicker;
	AlertDialog colorAlertDialog = null;
	int use_channel_number;
	int titleBarHeight = 0, resultCode = 0;
	private int liveWidth, liveHeight;

	/**
	 * digital zoom levels, indexed by current_zoom_index from 0 to 8
	 */
	static final float[] zoomValue  = new float[]{1.0f,1.5f,2.0f,2.5f,3.0f,3.5f, 4.0f,5.5f, 6.0f};
	ViewPagerListen mViewPager;
	Handler gen_handler;
	Handler mHandler = null;
	Handler make_Connection_Handler = null;
	GestureDetector gestureDetector;
	float rendered_width = 0;
	float x_shift = 0;
	float swipe_x_min_distance = 0;
	float swipe_y_min_distance = 0;
	boolean start_rendering = false;
	private TextureView textureView;
	private NetworkStateReceiver networkStateReceiver;
	SVideoPlayer2 subLivePlayer;
	int optical_pic = 0;
	boolean end = false;
	boolean end_6666 = false;
	boolean video_digital_scaled = false;
	boolean previous_zoom_state_in = true;
	boolean skip_zoom_out_once = false;
	Bundle bundle;
	Intent intent;
	int audio_command_control = -1;
	int button_status = 1;
	double vvv = 5.0;
	DatagramSocket socket_6666 = null;


	boolean audioPlayStarted = false;


	static int minBufferSize = 0;
	static AudioTrack audioPlayer = null;
	static int audio_recvdBytes = 0;


	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		WrapMotionEvent mEvent = WrapMotionEvent.wrap(event);
		switch (mEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressStartTime = System.currentTimeMillis();
			e1_x = mEvent.getX();
			e1_y = mEvent.getY();
			down_e1_x = e1_x;
			down_e1_y = e1_y;
			mode = 1;
			Log.e("LiveVideoForRoom", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_UP:
			if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation){
				up_e1_x = mEvent.getX();
				up_e1_y = mEvent.getY();
				long holding_time = System.currentTimeMillis()-pressStartTime;
				float down_up_dist = 40.0f;			
				float down_up_dist_x = Math.abs(down_e1_x - up_e1_x);
				float down_up_dist_y = Math.abs(down_e1_y - up_e1_y);
				 
				// a short tap toggles the landscape controls
				if ( (down_up_dist > down_up_dist_x) && (down_up_dist > down_up_dist_y)){
					Log.i("LiveVideoForRoom","touch up 1");
					if ( (View.INVISIBLE == buttonlayout_landspace.getVisibility()) || (View.GONE == buttonlayout_landspace.getVisibility())){
						icon_feature_layout_landspace.setVisibility(View.VISIBLE);
						buttonlayout_landspace.setVisibility(View.VISIBLE);
					}
					else {
						Log.i("LiveVideoForRoom","touch up 2");				
						icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
						buttonlayout_landspace.setVisibility(View.INVISIBLE);
						
					}
				}
			}
				// a gesture that ends back at zoom level 0 leaves scaled mode, which hands later
				// touches back to the gesture detector
				if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
					video_digital_scaled = false;
				}
				
			mode = 0;
			Log.e("LiveVideoForRoom", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()",e1_x,e1_y,e2_x,e2_y));
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				oldDist = spacing(mEvent);
			} catch (ClassCastException ex) {
				Log.e("LiveVideoForRoom", "motion event error!!!");
			}
			// two fingers closer than 10 px do not enter zoom mode, which keeps a noisy second
			// touch from starting a pinch
			if (oldDist > 10f) {
				mode = 2;
				video_digital_scaled = true;
			}
			Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_MOVE:
			float newDist = 0;
			try {
				newDist = spacing(mEvent);
			} catch (ClassCastException ex) {
				Log.e("LiveVideoForRoom", "motion event error!!!");
			}

			if ((1 == mode) && (true == video_digital_scaled)) {				
				Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
				// a drag that starts on the title bar or outside the rendered picture, between
				// x_shift and x_shift + rendered_width, is dropped and returns false
				if (e1_y < titleBarHeight) {
					Log.e("LiveVideoForRoom", String.format(
							"e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
					return false;
				}
			
				if (e1_x < x_shift) {
					Log.e("LiveVideoForRoom", String.format(
							"e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					return false;
				}
				if (e1_x > x_shift+rendered_width){
					Log.e("LiveVideoForRoom", String.format(
							"e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					return false;
				}
						
				e2_x = mEvent.getX();
				e2_y = mEvent.getY();
				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);
				
				if ( (x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance) ) {
					Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
					return false;
				}

					

					direction = 5;
					speed = 1;
					
					// pan the scaled picture along the dominant axis
					if (x_delta_abs >= y_delta_abs) 
					{
						// the finger distance is divided by the zoom factor, so a 60 px swipe at
						// 2.0x moves the picture by 30
						float display_dist_x = x_delta_abs/zoomValue[current_zoom_index];
						if (0 < x_delta) 
						{
							direction = 8;
							NativeGSSc.native_gl_move(-display_dist_x,0);
						} 
						else 
						{
							direction = 9;
							NativeGSSc.native_gl_move(display_dist_x,0);
						}
					} 
					else {
						float display_dist_y = y_delta_abs/zoomValue[current_zoom_index];
						if (0 < y_delta) {
							direction = 6;
							NativeGSSc.native_gl_move(0,-display_dist_y);							
						} else {
							direction = 7;
							NativeGSSc.native_gl_move(0,display_dist_y);							
						}
					}					
				// the start point is moved to the current point, so each move event pans only by
				// the step since the previous event
				e1_x = e2_x;
				e1_y = e2_y;
			}
			else if (2 == mode) {
				
				if (newDist >= oldDist) {
					// with optical zoom a command is sent on every move event, whatever the
					// distance; the camera gets 1 to zoom in and 0 to zoom out
					if (1 == optical_pic){
						OpticalZoom = 1;
						panTiltZoomCamear(OpticalZoom);
						Log.i("LiveVideoForRoom","zoom in");
					}
					else {
						// the distance must change by more than 30 px before the level changes,
						// and oldDist is updated only then, so a slow pinch still adds up to a
						// step
						if (30f < newDist-oldDist) {
							current_zoom_index++;
							previous_zoom_state_in = true;
							skip_zoom_out_once = false;
							// keeps the index within the 9 entries of zoomValue
							if (current_zoom_index > 8)
								current_zoom_index = 8;
							video_digital_scaled = true;
							oldDist = newDist;
						}
					}
				} else {
					if (1 == optical_pic){
						OpticalZoom = 0;
						panTiltZoomCamear(OpticalZoom);
						Log.i("LiveVideoForRoom","zoom out");
					}
					else {
						if (30f < oldDist-newDist) {
							current_zoom_index--;
							skip_zoom_out_once = false;
							// the first zoom-out step after a zoom-in changes the level but does
							// not rescale the picture
							if (true == previous_zoom_state_in)
								skip_zoom_out_once = true;
							previous_zoom_state_in = false;
							if (current_zoom_index < 0)
								current_zoom_index = 0;							
							oldDist = newDist;
						}
					}
				}
				if (skip_zoom_out_once == false)
					NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
			}
			else {
				e2_x = mEvent.getX();
				e2_y = mEvent.getY();
			}
			Log.e("LiveVideoForRoom",
					String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()",
							e1_x, e1_y, e2_x, e2_y));
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e("LiveVideoForRoom",
					String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			break;
		case MotionEvent.ACTION_OUTSIDE:
			Log.e("LiveVideoForRoom",
					"out side===");
			break;
		}

		// while the picture is digitally scaled every touch is consumed here, so the gesture
		// detector only sees events at 1.0x
		if (false == video_digital_scaled){
			if (gestureDetector.onTouchEvent(event))
				return true;
			return false;
		}
		return true;
	}

	/**
	 * with two pointers this is the distance between them; with any other count it is the first
	 * pointer's distance from the view origin
	 */
	private float spacing(WrapMotionEvent event) {
		float x = 0;
		float y = 0;
		try {
			if (2 == event.getPointerCount()){
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
			}
			else {
				x = event.getX(0);
				y = event.getY(0);
			}
		} catch (ClassCastException ex) {
			Log.e("LiveVideoForRoom", "motion event error!!!");
		}
		return (float) Math.sqrt(x * x + y * y);
	}

	// touch mode: 0 none, 1 drag, 2 zoom
	int mode = 0;
	float oldDist = 1f;
	
	float down_e1_x = 0, down_e1_y = 0, up_e1_x = 0, up_e1_y = 0;
	float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0, x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;
	int direction = 0;
	int OpticalZoom = 0, speed = 0;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// the player frame is reset before super so the new layout starts from a clean frame
		subLivePlayer.resetFrameWhenDeviceRotated();
		super.onConfigurationChanged(newConfig);
		Log.i("LiveVideoForRoom","onConfigurationChanged");
		glviewLyoutControlforZoonInOut(false);
		mViewPager.setScrollble(true);
		if (null != colorPicker && colorAlertDialog.isShowing()) {
			Log.i("LiveVideoForRoom", "color picker init");
			colorPicker.init();
		}
		Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// until rendering starts, the current texture size is kept for portrait use and the
			// screen is forced back to portrait
			if (false == start_rendering)
			{
				liveHeight = textureView.getHeight();
				liveWidth = textureView.getWidth();							
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			SB_layout_landspace.setVisibility(View.INVISIBLE);			
			buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);			
			buttonlayout_landspace.setVisibility(View.INVISIBLE);
			icon_feature_layout.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.GONE);
			icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			deviceLayout.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);

			if (1 != audio_command_control) {
				if (false == isRecording) {
					// the volume bar shows vvv in tenths, so 5.0 becomes progress 50
					volumeSeekBar_landspace.setProgress((int) (vvv * 10));
					SB_layout_landspace.setVisibility(View.INVISIBLE);
					SB_layout.setVisibility(View.INVISIBLE);
				}
			} else {
				volumeSeekBar_landspace.setProgress((int) (vvv * 10));
				SB_layout_landspace.setVisibility(View.VISIBLE);
				SB_layout.setVisibility(View.INVISIBLE);
			}
			// titleBarHeight is the limit the drag check uses to ignore touches on the bar
			titleBarHeight = buttonlayout.getHeight();
		} else {
			if (1 != audio_command_control) {
				if (false == isRecording) {
					volumeSeekBar.setProgress((int) (vvv * 10));
					SB_layout.setVisibility(View.GONE);
					SB_layout_landspace.setVisibility(View.GONE);
				}
			} else {
				volumeSeekBar.setProgress((int) (vvv * 10));
				SB_layout.setVisibility(View.VISIBLE);
				SB_layout_landspace.setVisibility(View.GONE);
			}
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.buttonlayout);			
			layout.setVisibility(View.VISIBLE);
			portaitbutton.setVisibility(View.VISIBLE);
			icon_feature_layout.setVisibility(View.VISIBLE);
			buttonlayout_landspace.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.VISIBLE);
			icon_feature_layout_landspace.setVisibility(View.GONE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			deviceLayout.setVisibility(View.VISIBLE);
			dotLayout.setVisibility(View.INVISIBLE);
			titleBarHeight = layout.getHeight();
		}
	}

	/**
	 * for portrait mode
	 */
	private void setPortalLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, buttonlayout.getHeight(), 0, 0); 
		findViewById(R.id.mainLayoutLive).setLayoutParams(params);
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		// restores the texture size kept when the screen was forced back to portrait
		margin.height = liveHeight;
		margin.width = liveWidth;
		margin.topMargin = 0;
		margin.leftMargin = 0;
	}

	/**
	 * for landscape mode
	 */
	private void setLandscapeLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);
		findViewById(R.id.mainLayoutLive).setLayoutParams(params);
		// in landscape the texture fills the whole display with no margins
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int myMaxWidth = dm.widthPixels;
		int myMaxHeight = dm.heightPixels;
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		margin.height = myMaxHeight;
		margin.width = myMaxWidth;
		margin.topMargin = 0;
		margin.leftMargin = 0;
		textureView.setLayoutParams(margin);
	}

	private void stopConnection() {
		// frees this room slot and marks the channel NORMAL before the camera connection is
		// stopped in the background
		LiveVideoActivityZ.room_index[use_channel_number] = 0;
		VideoChannelManager.getInstance().updateChannelStatus(
				new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
		end_6666 = true;
		Log.i("LiveVideoForRoom", "stopConnection");
		if (null != mHandler) {
			// the connection info task is removed first so it does not run against a connection
			// that is being stopped
			mHandler.removeCallbacks(mUpdateConnectionInfoTask);
		}
		new StopCameraConnecttion().execute(cd);
	}

	private void pauseConnection() {
		new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onDestroy() {
		unRegisterUpdateListener();
		// these flags are set first so background loops see the end before any resources are
		// closed
		end = true;
		end_6666 = true;
		if (null != networkStateReceiver) {
			unregisterReceiver(networkStateReceiver);
		}
		if (null != make_Connection_Handler) {
			make_Connection_Handler.removeCallbacksAndMessages(null);
		}
		resultCode = 0;
		
		// a button_status of 0 means two-way audio is still on, so it is turned off for this
		// camera
		if (0 == button_status) {
			audio_command_control = 0;
			new support_two_way().execute(cd.camId);
		}
		if (1 == record_status) {
			record_status = 0;
			path = this.getFileStreamPath(cd.camId).toString();
			new support_recording().execute(cd.camId);
		}

		// stored credentials are cleared unless save_admin is 1
		if (1 != zwave_control_Camera.save_admin) {
			zwave_control_Camera.save_account = "";
			zwave_control_Camera.save_password = "";
		}
		stopRecording();
		audioPlayStarted = false;
		start_rendering = false;
		bundle = new Bundle();
		intent = new Intent();
		// the caller receives zwave_control_Camera through the result intent set at the end of
		// this method
		bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
		intent.putExtras(bundle);
		if (isFromPush) {
			pauseConnection();
		}
		// isFromPush is static, so it is reset so the next instance does not inherit it
		isFromPush = false;

		try {
			// audioPlayer is static and shared by all instances; it is released and set to null so
			// create_audio builds a new one
			if (null != audioPlayer) {
				audioPlayer.flush();
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			}
			if (null != socket_6666 && false == socket_6666.isClosed()) {
				socket_6666.close();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		socket_6666 = null;
		if ( (null != push_play_status) && (true == push_play_status.equals("open")) ) {
			Log.e("LiveVideoForRoom", "Screen turns ON!");
		}
		if (null != gen_handler) {
			gen_handler.removeCallbacksAndMessages(null);
		}
		setResult(resultCode, intent);
		Log.i("LiveVideoForRoom","onDestroy");
		
		super.onDestroy();
	}
	
	/**
	 * fewer than 2304 received bytes selects 8000 Hz, otherwise 32000 Hz, always mono 16-bit PCM
	 */
	public static void create_audio() {
		if (audio_recvdBytes < 2304) {
			minBufferSize = AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// the buffer is four times the reported minimum; the 700-frame period is 87.5 ms at
			// 8000 Hz
			audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					(minBufferSize << 2), AudioTrack.MODE_STREAM);
			audioPlayer.setPositionNotificationPeriod(700);
		} else {
			minBufferSize = AudioTrack.getMinBufferSize(32000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, (minBufferSize << 2),
					AudioTrack.MODE_STREAM);
			// 280 frames at 32000 Hz is 8.75 ms
			audioPlayer.setPositionNotificationPeriod(280);
		}
	}

}
