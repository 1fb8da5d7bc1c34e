package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * Shows up to four camera streams at once. Most controls exist twice, a portrait one and a
 * "_landspace" one, and each pair is set to the same state so that either orientation stays
 * current.
 */
public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, SimpleOnGestureListener {
	private NetworkStateReceiver networkStateReceiver;//for network change
	MsgDialog md;
	LineChart chart;
	int current_width = 0;
	int current_height = 0;
	boolean end = false;
	private static boolean isRecording;
	private TextView showTimer;
	private TextView showTimer2;
	private TextView showTimer3;
	private TextView showTimer4;

	AudioManager audioManager;
	int voice_value;
	int old_voice_value;
	/**
	 * Static, so the count is shared by every instance in the process.
	 */
	static int sessionID = 0;
	private boolean repeatTest = false;

	int current_sessionID = 0;
	
	TextView debug_nat;
	TextView video_audio_status;
	/**
	 * One entry per channel, index 0 to 3, matching the four video views.
	 */
	boolean[] support_temperature = { false, false, false, false };
	int failreason_for_temperature = 0;
	
	boolean[] start_rendering = { false, false, false, false };
	boolean external_storage_available = false;
	boolean mute = false;
	boolean support_alarm_two_way = false;
	RelativeLayout SB_layout, SB_layout_landspace;
	SeekBar volumeSeekBar, volumeSeekBar_landspace;
	boolean full_screen_status = false;
	boolean change_screen_status = false;
	boolean[] playFishEyeMode = { false, false, false, false };

	String snapshotPath = null;
	String path;
	String title;
	String push_play_status = null;
	/**
	 * Index 0 holds the saved account and index 1 the saved password.
	 */
	String[] Admin_data = new String[2];

	Handler mHandler = null;
	Handler mmmHandler = null;
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * -1 before any reply, 1 when two-way audio is on, 0 after it is switched off.
	 */
	int audio_command_control = -1;
	int button_status = 1;
	boolean day_status = false;
	boolean temperature_chart_firsttime = true;

	LiveVideo2Binding binding;

	Runnable flowRunnable;
	Handler flowHandler;
	List<View> viewList;
	View view;
	View v1, v2;
	LinearLayout dotLayout;
	RelativeLayout Relativelayout_landscape;

	RelativeLayout icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	RelativeLayout buttonlayout, buttonlayout_landspace;
	RelativeLayout battery_liveVideo_layout, battery_liveVideo_layout_landspace;
	RelativeLayout temperaturelayout;
	RelativeLayout temperature_chart_layout;
	LinearLayout portaitbutton;
	ImageView battery_status, battery_status_landspace;
	TextView battery_liveVideo, battery_liveVideo_landspace;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	SVideoPlayer2 livePlayer;
	SVideoPlayer2 livePlayer2;
	SVideoPlayer2 livePlayer3;
	SVideoPlayer2 livePlayer4;
	Button disconnect, disconnect_landspace;
	Button temperature_chart;
	Button button_temp_leave;
	ViewPagerListen mViewPager;
	RelativeLayout mViewPagerLayout;
	ImageView isnapshot, isnapshot_landspace, irecord, irecord_landspace, iplayback, iplayback_landspace;
	ImageView anim_pan_tilt, iAlarm, iAlarm_landspace, imic, imic_landspace, imute, imute_landspace;
	ImageView zoom_outin;
	TextView displayText;

	CameraData cd;
	Typeface font;
	RelativeLayout patrol_panel;
	Button live_partol;

	/**
	 * Static, so it holds the first camera of the most recently created instance.
	 */
	public static String now_play_camID;
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	boolean record_close_status = false;
	int mute_status = -1;
	boolean mute_open = false;
	boolean get_temperature_data = true;
	boolean isWaitRecording = false;
	int network_connection = 0;
	


	/**
	 * Back behaves like the disconnect button.
	 */
	@Override
	public void onBackPressed() {
		doDisconnectEvent();
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Static reference to the newest instance.
	 */
	public static Activity MultiChannelLiveVideo_2;
	private LoadingDialog dialog;
	private int sendChannel =0;
	MultiChannelLiveVideoViewModel viewModel;
	RealmList<CameraInfo> cameraList;
	private ArrayList<String> cameraPath = new ArrayList<>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("MultiChannelLiveVideo", "onCreate");
		// Runs before super.onCreate and setContentView, so binding and every view field are still
		// null at this point.
		initSocket6037();

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Snapshot of the music-stream volume on entry. The muted branch below copies it back into
		// voice_value before the volume is applied.
		old_voice_value = voice_value;
		run_6038_thread();
		// sessionID is static, so each new instance takes the next number, starting at 1 for the
		// first one in the process. current_sessionID keeps this instance's own value after later
		// instances bump the shared counter.
		current_sessionID = ++sessionID;

		NewHomeListPage.skip_check_network = true;
		super.onCreate(savedInstanceState);

		MultiChannelLiveVideo_2 = this;
		// Keeps the screen on, shows above the lock screen and turns the screen on while this
		// activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		final Display display = getWindowManager().getDefaultDisplay();
		current_width = display.getWidth();
		current_height = display.getHeight();
		
		binding = DataBindingUtil.setContentView(this, R.layout.live_video2);
		viewModel = new ViewModelProvider(this).get(MultiChannelLiveVideoViewModel.class);
		cameraList = viewModel.getCameraInfoList();
		// Only indexes 0 to 3 are handled; further cameras fall to default and get no view. Model
		// id 230 shows the GL fisheye view in place of the normal video view. INVISIBLE rather
		// than GONE keeps the slot's layout space.
		for(int i=0;i<cameraList.size();i++){
			switch (i) {
				case 0:
					if(cameraList.get(0).getModel_id() == 230){
						playFishEyeMode[0] = true;
						binding.liveVideoView.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[0] = false;
						binding.liveVideoView.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
					}
					break;
				case 1:
					if(cameraList.get(1).getModel_id() == 230){
						playFishEyeMode[1] = true;
						binding.liveVideoView2.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[1] = false;
						binding.liveVideoView2.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					if(cameraList.get(2).getModel_id() == 230){
						playFishEyeMode[2] = true;
						binding.liveVideoView3.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[2] = false;
						binding.liveVideoView3.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					if(cameraList.get(3).getModel_id() == 230){
						playFishEyeMode[3] = true;
						binding.liveVideoView4.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[3] = false;
						binding.liveVideoView4.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
					}
					break;
				default:
			}
		}

		// Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. start_rendering[0] is always
		// false during creation, so opening in landscape always forces portrait.
		if (2 == getResources().getConfiguration().orientation && (!start_rendering[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Replaces the handler for the whole process, not just this activity.
		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		// Register network Broadcast
		try {
			networkStateReceiver = new NetworkStateReceiver();
			networkStateReceiver.addListener(this);
			// A failure to register is only logged. The activity then carries on without
			// network-change callbacks.
			registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			Log.i("MultiChannelLiveVideo", "NetworkStateReceiver crash");
		}

		font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		RelativeLayout relayout = binding.relayout;
		shareData.setFont(relayout, font);

		// Indicator
		dotLayout = (LinearLayout) binding.dotLayout;
		// define view pager
		LayoutInflater inflater = getLayoutInflater();
		inflater = LayoutInflater.from(this);
		v1 = inflater.inflate(R.layout.layout1, null);
		v2 = inflater.inflate(R.layout.layout2, null);

		// The pager gets a single page, v1. view and every view.findViewById lookup below depend
		// on page 0 being v1.
		viewList = new ArrayList<View>();// 將要分頁顯示的view裝入數組中
		viewList.add(v1);

		mViewPager = (ViewPagerListen) binding.viewpager;
		mViewPagerLayout = (RelativeLayout) binding.viewpagerLayout;
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);

		mViewPager.getAdapter().notifyDataSetChanged();
		view = viewList.get(0);
		temp_tv = view.findViewById(R.id.TemperatureSupport_liveVideo);
		temp_uni = view.findViewById(R.id.Celsius_Fahrenheit);

		
		dialog = new LoadingDialog(this, Gravity.TOP);
		
        battery_liveVideo_layout =  view.findViewById(R.id.battery_info_layout);
        battery_status =  view.findViewById(R.id.battery_status);
        battery_liveVideo =  view.findViewById(R.id.battery_liveVideo);
        
        dialog=new LoadingDialog(this,Gravity.NO_GRAVITY);
		
		if (!end && !end) {
			try {
				if(!dialog.isShowing()&&!isFinishing()&&dialog!=null && !isFinishing() && !end){
					dialog.show();
				}
			} catch (NullPointerException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
		}
		
		// The first camera becomes cd and drives the title, file path, buttons and admin data.
		// cameraList must not be empty here.
		cd = CameraInfoConverter.convertToCameraData(cameraList.first());
		path = getFileStreamPath(cd.camId).toString();
		initCameraListPath();
		initTitleNameAndCameraName();
		initObserverEvent();
		refreshCameraStatus();
		// define widgets below here....
		temp_tv_landspace = findViewById(R.id.TemperatureSupport_liveVideo_landspace);
		temp_uni_landspace = findViewById(R.id.Celsius_Fahrenheit_landspace);
		temp_uni.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
		temp_uni_landspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		}); 
		temp_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
		temp_tv_landspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
			battery_liveVideo_layout_landspace =  (RelativeLayout) findViewById(R.id.battery_liveVideo_layout_landspace);
	        battery_status_landspace =  (ImageView)findViewById(R.id.battery_status_landspace);
	        battery_liveVideo_landspace =  (TextView)findViewById(R.id.battery_liveVideo_landspace);
			showZwaveRoomUI();
			// Built on the main thread with that thread's looper, so all its cases may touch
			// views. It must be assigned before the polling thread below starts, because that
			// thread sends message 2 through it.
			mmmHandler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							Log.e("william", "mmmHandler" + msg.what);

							switch (msg.what) {

								case 2:

									// Waits 1000 ms before connecting. The fisheye channels are
									// set up one at a time, then the whole cameraPath list is
									// handed to the view model.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											prepareConnection();
											// Indexed by channel, so cameraList must hold at most
											// four entries. A model 230 camera at index four or
											// later would overrun this array.
											GLSurfaceView [] glSurfaceView ={binding.fisheyeRenderView,binding.fisheyeRenderView2,
																			 binding.fisheyeRenderView3,binding.fisheyeRenderView4};
											for(int i=0;i<cameraList.size();i++){
												if(cameraList.get(i).getModel_id() == 230){
													CameraData  cameraData = CameraInfoConverter.convertToCameraData(cameraList.get(i));
													String path = getFileStreamPath(cameraList.get(i).getCamId()).toString();
													// A copy of i is needed because the lambda can only
													// capture an effectively final value.
													int channel = i;
													// queueEvent runs on the GL render thread, which
													// then posts the setup back to the UI thread. Each
													// fisheye channel is therefore set up only after its
													// GLSurfaceView has worked through the events
													// already queued. The shared setupCameraConnecttion
													// call below is not queued this way and can run
													// first.
													glSurfaceView[i].queueEvent(()->glSurfaceView[channel].post(()->viewModel.setupSignalCameraConnection(cameraData,path,channel)));

												}
											}
											viewModel.setupCameraConnecttion(cameraPath);

										}
									},1000);
									break;

								case 1:
									// audio_command_control 1 means two-way audio is on. The
									// volume bar follows the current orientation, and
									// speaker_volume -1 means unset, which defaults the bar to 50.
									if (1 == audio_command_control) {
										imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
										imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));

										if (!isRecording) {

											if (2 == getResources().getConfiguration().orientation) {
												SB_layout.setVisibility(View.INVISIBLE);
												SB_layout_landspace.setVisibility(View.VISIBLE);

											} else {
												SB_layout.setVisibility(View.VISIBLE);
												SB_layout_landspace.setVisibility(View.INVISIBLE);

											}
											if (cd.speaker_volume == -1) {
												volumeSeekBar.setProgress(50);
												volumeSeekBar_landspace.setProgress(50);

											} else {
												volumeSeekBar.setProgress(cd.speaker_volume);
												volumeSeekBar_landspace.setProgress(cd.speaker_volume);

											}
											startRecording();

										}
									} else {
										imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
										imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

									}

									break;

								case 0:
									imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

									// Resets the two-way state only when a recording is running;
									// otherwise only the icons change.
									if (isRecording) {
										stopRecording();
										button_status = 1;
										SB_layout.setVisibility(View.INVISIBLE);
										SB_layout_landspace.setVisibility(View.INVISIBLE);
										audio_command_control = 0;
									}

									break;

								// Always stops two-way audio and resets its state, then shows the
								// two_way_using warning.
								case -1:
									imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									stopRecording();
									button_status = 1;
									SB_layout.setVisibility(View.INVISIBLE);
									SB_layout_landspace.setVisibility(View.INVISIBLE);
									audio_command_control = 0;
									new MsgDialog(MultiChannelLiveVideo.this, R.string.warning, R.string.two_way_using, false, R.string.ok, new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
									}}).Show();
									break;

								default:
									break;
							}

							super.handleMessage(msg);
						}

					};
			// poll the network connection until it is up, then start connecting
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Polls every 120 ms until the native call returns non-zero. Only the value 1
					// sends message 2 and starts the connection. Any other non-zero value ends the
					// loop without connecting. A NullPointerException is logged and polling goes
					// on.
					while (network_connection == 0) {

						try {
							Thread.sleep(120);
							network_connection = NativeGSSc.native_get_network_connection();
							Log.i("MultiChannelLiveVideo", "network_connecntion = " + network_connection);

							if (1 == network_connection) {

								Message mmm = mmmHandler.obtainMessage();
								mmm.what = 2;
								mmm.sendToTarget();
							}

						} catch (InterruptedException e) {
							Log.i("MultiChannelLiveVideo", e.toString());
						} catch (NullPointerException e) {
							Log.i("MultiChannelLiveVideo", e.toString());
						}
					}

				}
			}).start();
			
			temperaturelayout = (RelativeLayout) view.findViewById(R.id.temperature_info);
			temperature_chart_layout = (RelativeLayout) view.findViewById(R.id.temp_chart);
			SB_layout = (RelativeLayout) binding.seekbarLayout;
			
			SB_layout_landspace = (RelativeLayout) binding.seekbarLayoutLandspace;
			portaitbutton = (LinearLayout) binding.iconLayout;
			
			icon_feature_layout = (RelativeLayout) binding.iconAndSeekbarLayout;
			icon_feature_layout_landspace = (RelativeLayout) binding.iconAndSeekbarLayoutLandspace;
			volumeSeekBar = (SeekBar) binding.volumeSeekBar;
			volumeSeekBar_landspace = (SeekBar) binding.volumeSeekBarLandspace;
			buttonlayout_landspace = (RelativeLayout) binding.buttonlayoutLandspace;
			
			live_partol = (Button) view.findViewById(R.id.live_partol);
			// The patrol button is only ever made visible here, never hidden, so unsupported
			// models rely on the layout's default visibility.
			if(CameraUtils.isSupportPartol(cd.model_id)){
				live_partol.setVisibility(View.VISIBLE);
			}
			
			setPartolListener();
			
			// Account and password as they were on entry. They are written back into cd on leave
			// when save_admin is 1.
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;

			if (NewHomeListPage.Debug_only) {
				Log.i("MultiChannelLiveVideo", "CAMID   ====" + cd.camId);
				Log.i("MultiChannelLiveVideo", "model_id = " + cd.model_id);
			}
			now_play_camID = cd.camId;
			title = String.format("%s / %s", cd.name, cd.camId);
			setTitle(title);
			SB_layout = (RelativeLayout) findViewById(R.id.seekbarLayout);
			Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			// Landscape hides the portrait controls, the pager and the dots. The landscape volume
			// bar stays visible only while two-way audio is on (audio_command_control 1).
			if (2 == getResources().getConfiguration().orientation) {
				if (!start_rendering[0])
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portaitbutton = (LinearLayout) findViewById(R.id.icon_layout);
				buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
				portaitbutton.setVisibility(View.INVISIBLE);
				buttonlayout.setVisibility(View.GONE);
				SB_layout.setVisibility(View.INVISIBLE);

				SB_layout_landspace.setVisibility(View.INVISIBLE);
				SB_layout_landspace.setVisibility(View.INVISIBLE);

				buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
				buttonlayout.setVisibility(View.GONE);
				buttonlayout_landspace.setVisibility(View.INVISIBLE);
				icon_feature_layout.setVisibility(View.GONE);
				temperaturelayout.setVisibility(View.GONE);
				icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
				temperature_chart_layout.setVisibility(View.GONE);
				mViewPagerLayout.setVisibility(View.GONE);
				dotLayout.setVisibility(View.INVISIBLE);

				if (1 == audio_command_control) {
					SB_layout_landspace.setVisibility(View.VISIBLE);
					SB_layout.setVisibility(View.INVISIBLE);

				} else {
					if (!isRecording) {
						SB_layout_landspace.setVisibility(View.INVISIBLE);
						SB_layout.setVisibility(View.INVISIBLE);
					}

				}
			} else {
				dotLayout = binding.dotLayout;
				// The page indicator is shown only for cameras with support_temperature 1.
				if (1 == cd.support_temperature) {
					dotLayout.setVisibility(View.VISIBLE);

				}
				portaitbutton.setVisibility(View.VISIBLE);
			}

			if (1 == cd.support_temperature) {
				support_temperature[0] = true;
			}

			external_storage_available = Utility.isExternalStorageAvailable();
			debug_nat = (TextView) view.findViewById(R.id.debug_txt);
			debug_nat.setVisibility(View.INVISIBLE);

			if (Utility.isExternalStorageAvailable()) {
				// Gives a path such as external root + "/DCIM/" + app_name + "/" + camera name +
				// "/". The trailing slash is part of the value. snapshotPath stays null when
				// external storage is not available.
				snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/"
						+ cd.name + "/";
				new File(snapshotPath).mkdirs();
			}

			disconnect = (Button) binding.disconnect;
			disconnect_landspace = (Button) binding.disconnectLandspace;
			disconnect.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					doDisconnectEvent();
				}
			});
			disconnect_landspace.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					doDisconnectEvent();
				}
			});


			isnapshot = (ImageView) binding.snapshotLiveVideo;
			isnapshot_landspace = (ImageView) binding.snapshotLiveVideoLandspace;
			isnapshot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					snapshotPhoto();
				}
			});
			isnapshot_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					snapshotPhoto();
				}
			});

			irecord = (ImageView) binding.recordingNormal;
			irecord_landspace = (ImageView) binding.recordingNormalLandspace;
			showTimer = (TextView) binding.showtimer;
	        showTimer2 = (TextView) binding.showtimer2;
	        showTimer3 = (TextView) binding.showtimer3;
	        showTimer4 = (TextView) binding.showtimer4;
			irecord.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setVideoRecordingStatus();
				}
			});
			irecord_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setVideoRecordingStatus();
				}
			});

			imic = (ImageView) findViewById(R.id.mic);
			imic_landspace = (ImageView) findViewById(R.id.mic_landspace);
			imute = (ImageView) findViewById(R.id.mute);
			imute_landspace = (ImageView) findViewById(R.id.mute_landspace);
			iAlarm = (ImageView) findViewById(R.id.alarm);
			iAlarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);
			if(CameraUtils.supportSpeakerModel(cd.model_id)){
				iAlarm.setVisibility(View.VISIBLE);
				iAlarm_landspace.setVisibility(View.VISIBLE);
			} else{
				iAlarm.setVisibility(View.INVISIBLE);
				iAlarm_landspace.setVisibility(View.INVISIBLE);
			}
			iplayback = (ImageView) findViewById(R.id.goto_sd_playback);
			iplayback_landspace = (ImageView) findViewById(R.id.goto_sd_playback_landspace);
			iplayback.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Leaving via playback: when isWaitRecording is set, stopConnection and finish
					// are both posted with a 500 ms delay. They go to the same main-thread queue
					// and stopConnection is posted first, so it always runs before finish. Keep
					// both delays equal, or the activity may finish before the connection is
					// stopped.
					if (!record_close_status) {
					
					// button_status 0 means two-way audio is active; it is switched off on the
					// camera before leaving.
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);

					}
					checkRecordingStatus();
					if (1 == cd.save_admin) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}
					if (isRecording) {
						stopRecording();
					}
					end = true;

					if (isWaitRecording) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
						stopConnection();

							}
						}, 500);

					} else {

					stopConnection();
					}
					if (push_play_status!= null&&push_play_status.equals("open")) {
						Log.e("MultiChannelLiveVideo", "Screen turns ON!");
					}
					
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					}
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
					

					setResult(Activity.RESULT_OK);
					finish();
				}
				}, 500);
					}else {
					
					setResult(Activity.RESULT_OK);
					finish();
					}
				}
			});

			iplayback_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same leave sequence as the portrait playback button; keep the two in step.
					if (!record_close_status) {
					
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);

					}
					checkRecordingStatus();
					if (1 == cd.save_admin) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}
					if (isRecording) {
						stopRecording();
					}
					end = true;

					if (isWaitRecording) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopConnection();

							}
						}, 500);

					} else {

						stopConnection();
					}
					if (push_play_status!= null&&push_play_status.equals("open")) {
						Log.e("MultiChannelLiveVideo", "Screen turns ON!");
					}
					
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					}
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {


								setResult(Activity.RESULT_OK);
								finish();
							}
						}, 500);
					}else {

						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			});

			imute.setVisibility(View.GONE);
			imute_landspace.setVisibility(View.GONE);
			iplayback.setVisibility(View.GONE);
			iplayback_landspace.setVisibility(View.GONE);

			iAlarm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The icon returns to off after 3500 ms whatever the alarm task returns.
					iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
					new SetTestAlarmTask().execute(cd.camId);

					new Handler().postDelayed(new Runnable() {
						public void run() {
							iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
						}
					}, 3500);

				}
			});

			
			iAlarm_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				
					iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
					new SetTestAlarmTask().execute(cd.camId);

					new Handler().postDelayed(new Runnable() {
						public void run() {
							iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
						}
					}, 3500);

				}
			});


			// mute_status 0 means not muted. Any other value counts as muted and restores the
			// saved volume.
			if (cd.mute_status == 0) {
				mute_open = false;
				mute_status = 0;
				imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
				imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));

			} else {
				voice_value = old_voice_value;
				mute_open = true;
				mute_status = 1;

				imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
				imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));

			}

			// Flags 0 changes the volume without showing the system volume UI.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);

			final int model_id = cd.model_id;
			// Only these model ids show the pan-tilt hint animation, which stops and hides after
			// 3800 ms.
			if (model_id == 151 || model_id == 6 || model_id == 5 || model_id == 26 || model_id == 25 || model_id == 131
					|| model_id == 135 || model_id == 132 || model_id == 12 || model_id == 10 || model_id == 7
					|| model_id == 11) {

				anim_pan_tilt = (ImageView) binding.animPanTilt;
				anim_pan_tilt.setVisibility(View.VISIBLE);
				anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
				final AnimationDrawable background = (AnimationDrawable) anim_pan_tilt.getBackground();
				background.start();
				new Handler().postDelayed(new Runnable() {

					public void run() {
						background.stop();
						anim_pan_tilt.setVisibility(View.INVISIBLE);

					}

				}, 3800);
			}

			Log.i("MultiChannelLiveVideo", "support speaker  ====" + cd.support_speaker);

			// support_alarm_two_way follows the mic support check, not the speaker check used for
			// the alarm button.
			if (CameraUtils.supportMicModel(cd.model_id)) {
				imic.setVisibility(View.VISIBLE);
				imic_landspace.setVisibility(View.VISIBLE);
				support_alarm_two_way = true;
			} else {
				imic.setVisibility(View.INVISIBLE);
				imic_landspace.setVisibility(View.INVISIBLE);
				support_alarm_two_way = false;
			}

			imic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					change2WayOnOffStatus();
				}
			});

			imic_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					change2WayOnOffStatus();
				}
			});

			
			imute.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeMuteStatus();
				}
			});

			imute_landspace.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					changeMuteStatus();

				}
			});

			zoom_outin = (ImageView) binding.zoomInoutLandspace;
			zoom_outin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each press flips the state. The icon shows the action of the next press, and
					// change_screen_status records that the layout was changed by hand.
					full_screen_status = !full_screen_status;
					if (full_screen_status) {
						zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
					} else {
						zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
					}
					glviewLyoutControlforZoonInOut(full_screen_status);
					change_screen_status = true;

				}
			});


			temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
			temperature_chart.setOnClickListener(new OnClickListener() {
				// 打開溫度圖表
				@Override
				public void onClick(View v) {
					mViewPager.setScrollble(false);
					
					 // The first press fetches data with the loading dialog. After that, while
					 // get_temperature_data is false, the chart is redrawn from what is already
					 // loaded.
					 if (get_temperature_data) {
					 try {
					 if(dialog!=null && !dialog.isShowing()){
					 dialog.show();
					 }
					 } catch (NullPointerException e) {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 } catch (IllegalArgumentException e) {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 } catch (android.view.WindowManager.BadTokenException e)
					 {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 }
					 Log.i("MultiChannelLiveVideo", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 1 ");
					 new GetTemperatureInfoTask().execute(cd.camId);
					 
					 }else {
					 chart.removeAllViews();
					 displayText.setText("");
					 
					 // day_status selects which of the two values is passed to the chart.
					 if (day_status) {
					 showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
					 }else {
					 showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
					
					 }
					
					 temperaturelayout.setVisibility(View.INVISIBLE);
					
					 icon_feature_layout.setVisibility(View.INVISIBLE);
					 temperature_chart_layout.setVisibility(View.VISIBLE);
					
					 // After the first time, when failreason_for_temperature is 0, the method
					 // returns before day_status and the first-time flag are set again.
					 if (!temperature_chart_firsttime) {
					 if (failreason_for_temperature == 0) {
					 return;
					
					 }
					 }
					 day_status = true;
					 temperature_chart_firsttime =false;
					 }
				}
			});
			button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
			button_temp_leave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					temperaturelayout.setVisibility(View.VISIBLE);
					
					icon_feature_layout.setVisibility(View.VISIBLE);
					temperature_chart_layout.setVisibility(View.INVISIBLE);
					// Paging was disabled while the chart was open; this turns it back on.
					mViewPager.setScrollble(true);
					patrol_panel.setVisibility(View.GONE);
				}
			});

			volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					changeVolumeValue(progress);

				}
			});

			volumeSeekBar_landspace.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					changeVolumeValue(progress);

				}
			});
		

		// offline
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				// Shows the disconnect dialog only when neither the password-change nor the
				// disconnect-dialog flag is set. Any running recording is stopped before the
				// dialog appears.
				case 242:

				{

					if ((!show_change_pw) && (!show_disconnect_dialog)) {
						checkRecordingStatus();
						if (isRecording)
							stopRecording();

						md = new MsgDialog(MultiChannelLiveVideo.this, -1, R.string.lvideo_disconnected, false, R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								end = true;


								// The 200 ms delay here gives a pending recording time to settle
								// before stopConnection runs.
								if (isWaitRecording) {
									
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											stopConnection();
										}
									}, 200);
									
								} else {
					            	stopConnection();	 
								}

								

							}
						});
						md.Show();
					}
				}
					break;

				}

				super.handleMessage(msg);
			}

		};

		flowHandler = new Handler();
		// Re-posts itself every 2000 ms once started. Calling resetKbps after the text is set
		// means each readout covers only the previous interval of about 2 s. sendChannel picks
		// which player's videoKbs is shown when the mic for that channel is off.
		flowRunnable = new Runnable() {

			@Override
			public void run() {
				int c = viewModel.getMicEnabledByChannel(sendChannel);
				if(0 == c)
				{
					switch (sendChannel)
					{
						case 0:
							// Shown when the selected channel's mic is off: video rate in kbps
							// with audio reported as off.
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 1:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer2.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 2:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer3.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 3:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer4.videoKbs,
									getResources().getString(R.string.off)));
							break;
					}
				}
				else
				{
					video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer.videoKbs,
							livePlayer.audioKbs));

				}
				if(livePlayer!=null){
					livePlayer.resetKbps();
				}
				if(livePlayer2!=null){
					livePlayer2.resetKbps();
				}
				if(livePlayer3!=null){
					livePlayer3.resetKbps();
				} if(livePlayer4!=null){
					livePlayer4.resetKbps();
				}
				checkPatrolStatus();
				// Rescheduling here is the only thing that keeps the readout and checkPatrolStatus
				// running; removing it stops both after one tick.
				flowHandler.postDelayed(flowRunnable, 2000);
			}
		};

		changeBackgroundColor();
		if (repeatTest)
			binding.alarm.postDelayed(() -> finish(), 30000);
		// The player is set up 1000 ms after creation, once the layout has been attached.
		binding.getRoot().postDelayed(() -> setVideoPlayer(), 1000);
	}

}
