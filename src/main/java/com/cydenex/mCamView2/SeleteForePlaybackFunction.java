/*
 * Lists the playback sources the selected camera supports (local, NAS, SD card, Dropbox, time
 * lapse, doorbell, event log) and routes each tap to the matching screen. onCreate asks the view
 * model which rows to hide, builds a playback database helper kept in a static field, and wires
 * one click listener per row. For a single qualifying camera, SD card, NAS and time lapse go
 * through singleCameraFastPass, which asks the gateway for the file list and opens the calendar
 * screen at once; otherwise a list screen opens. The doorbell path fetches records, copies them
 * into the shared DoorBellInfoList.pbDataArray through saveToPdArray, and then opens the doorbell
 * calendar. onStop and onDestroy release the shared getters, the local database helper and that
 * shared array.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.DoorbellUtils.CalendarDoorBellPlaybackZ;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellGetPlaybackTask;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellInfoList;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellPlaybackData;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlayback;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackList;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZ;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackList;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;
import com.cydenex.viewmodel.SeleteForePlaybackFunctionViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;

public class SeleteForePlaybackFunction extends FragmentActivity {
	private static final String _TAG = "mCamView-" + SeleteForePlaybackFunction.class.getSimpleName();
	CameraData cd;
	public static Handler handler = new Handler();
	Intent intent;
	boolean edit_entry = false;
	boolean justSelectOneforSdandTl;
	private SeleteForePlaybackFunctionViewModel viewModel;
	public static int playbackType;
	Bundle bundle;
	CustomProgressDialog custom_dialog;

	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Set by the NAS, SD card and time lapse listeners just before use. It is passed both as the
	 * "playback_status" extra and to singleCameraFastPass, which maps it to a record type.
	 */
	int playback_status = 0; //0 : SDCard, 1 : NAS, 2 : Time lapse
	/**
	 * Static so that other screens can reach the helper built in onCreate. It is reset to null in
	 * onDestroy, so it is only usable while this activity exists.
	 */
	public static PlaybackSQLiteOpenHelper PdbHelper = null;
	public static String[] Ptables={"Recording_info_db"};

	static final String PDATABASE_FILE_NAME = "Recording_all_info.db";
	public static final String[][] v1_dropbox_fieldNames = {{"f_UserName", "f_AccessKey", "f_AccessSecret"}};

	/**
	 * v1 and v2 column sets. The helper created here is built with the seven-column
	 * playbackfieldNames and version 3 instead.
	 */
	public final static String[][] v1_playback_fieldNames = {{"ID", "CamId", "StartTime", "EndTime", "FileLen"}};
	public final static String[][] v2_playback_fieldNames = 
	{{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName" }};

	private final int version = 3;
	/**
	 * Parallel to playbackfieldTypes: column i gets type i. The single outer entry pairs with the
	 * single table in Ptables.
	 */
	private final String[][]	playbackfieldNames =
			{{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264" }};
	private final String[][]	playbackfieldTypes = 
			{{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};

	/**
	 * Shared singleton. Its live-update registration is dropped in onStop when finishing, and its
	 * callback is removed in onDestroy.
	 */
	RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		NewHomeListPage.skip_check_network =true;
		setContentView(R.layout.selete_fore_playback_function);

		viewModel = new ViewModelProvider(this).get(SeleteForePlaybackFunctionViewModel.class);

		// 初始化crash handler
		if(!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		Typeface font =  Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup root = (ViewGroup) findViewById(R.id.relayout);
		// The whole layout root gets the custom typeface from AppUtils, not the locally created
		// font.
		shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));

		custom_dialog = CustomProgressDialog.createDialog(this);

		// Recreated on every onCreate and published through the static PdbHelper before any
		// listener can run.
		PdbHelper = new PlaybackSQLiteOpenHelper(SeleteForePlaybackFunction.this, PDATABASE_FILE_NAME, null, version,
		                                         Ptables, playbackfieldNames, playbackfieldTypes);

		ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SeleteForePlaybackFunction.this.finish();
			}
		});

		RelativeLayout local_layout = (RelativeLayout) findViewById(R.id.local_layout);
		RelativeLayout nas_layout = (RelativeLayout) findViewById(R.id.nas_layout);
		RelativeLayout sd_card_layout = (RelativeLayout) findViewById(R.id.sd_card_layout);
		RelativeLayout dropbox_layout = (RelativeLayout) findViewById(R.id.dropbox_layout);
		RelativeLayout time_lapse_layout = (RelativeLayout) findViewById(R.id.time_lapse);
		RelativeLayout door_layout = (RelativeLayout) findViewById(R.id.door_layout);


		// Each row stays visible only if the matching view-model check passes. The event log row
		// is never hidden.
		if(!viewModel.checkLocalPlaybackModelId()){
			local_layout.setVisibility(View.GONE);
		}
		if(!viewModel.checkTimeLapseFunctionBit()){
			time_lapse_layout.setVisibility(View.GONE);
		}
		if(!viewModel.checkSDCardPlaybackFunctionBit()){
			sd_card_layout.setVisibility(View.GONE);
		}
		if(!viewModel.checkNASPlaybackFunctionBit()){
			nas_layout.setVisibility(View.GONE);
		}
		if(!viewModel.checkDoorbellPlaybackModelId()){ //判斷是否為DoorBell
			door_layout.setVisibility(View.GONE);
		}else{ //是門鈴，非多機時隱藏其他回放項目
			// For a doorbell without other cameras, only the local, doorbell and event log rows
			// can remain visible.
			if(!viewModel.checkHasMultiCamera()){
				time_lapse_layout.setVisibility(View.GONE);
				sd_card_layout.setVisibility(View.GONE);
				nas_layout.setVisibility(View.GONE);
				dropbox_layout.setVisibility(View.GONE);
			}
		}

		// ---------------------------------------- get item --------------------------------------- // 

		local_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The local path is the only one that sets local play mode to true. Every network
				// row sets it back to false.
				shareData.isLocalPlayMode = true;
				Intent intent = new Intent();
				// Three routes: new playback with fast pass loads this camera's local files and
				// opens the calendar; new playback without fast pass opens LocalPlaybackList;
				// otherwise the older LocalPlayBack screen opens.
				if (CameraUtils.isUseNewPlayback()) {
					if (viewModel.checkFastPassQualified()) {
						// single camera
						// get file names of selected camera.
						LocalPlaybackGetter.getInstance().initDbHelper(SeleteForePlaybackFunction.this);
						LocalPlaybackGetter.getInstance().getLocalPlaybackFileByCamId(viewModel.getSelectedCameraInfo().getCamId(), new LocalPlaybackGetter.Callback(){

							@Override
							public void loadSuccess() {
								// Both results are posted to the main looper, so the activity
								// start and the dialog run on the UI thread whatever thread the
								// getter calls back on.
								Handler mainHandler = new Handler(Looper.getMainLooper());
								mainHandler.post(() -> {
									Intent intent1 = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo()));
									intent1.putExtras(bundle);
									intent1.setClass(SeleteForePlaybackFunction.this, CalendarLocalPlayback.class);
									startActivity(intent1);
								});
							}

							@Override
							public void noFile() {
								Handler mainHandler = new Handler(Looper.getMainLooper());
								mainHandler.post(() -> {
									AlertCustomDialog dialog = 
											new AlertCustomDialog(SeleteForePlaybackFunction.this)
											.setMessage(R.string.no_recorded_files)
											.setPositiveButton(R.string.ok, null)
											.setCancelButtonGone();
									dialog.create().show();
								});
							}
						});

					} else {
						intent.setClass(SeleteForePlaybackFunction.this, LocalPlaybackList.class);
						startActivity(intent);
					}
				} else {
					//走舊
					intent.setClass(SeleteForePlaybackFunction.this, LocalPlayBack.class);
					startActivity(intent);
				}
			}
		});

		nas_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With connectivity status 0 the tap is ignored silently; no message is shown.
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0) {
					return;
				}
				shareData.isLocalPlayMode = false;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// 1 selects NAS; singleCameraFastPass maps it to TYPE_NAS.
				playback_status = 1;
				bundle.putInt("playback_status", playback_status);
				intent.putExtras(bundle);

				//詢問回放狀態從此開始
				if (viewModel.checkFastPassQualified()) {
					// single camera
					// get file names of selected camera.
					singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
				} else {
					intent.setClass(SeleteForePlaybackFunction.this, RemotePlaybackList.class);
					startActivity(intent);
				}
			}
		});

		sd_card_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0) {
					return;
				}
				shareData.isLocalPlayMode = false;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// 0 selects SD card, which is also the fallback record type in
				// singleCameraFastPass.
				playback_status = 0;
				bundle.putInt("playback_status", playback_status);
				intent.putExtras(bundle);

				//詢問回放狀態從此開始
				if (viewModel.checkFastPassQualified()) {
					// single camera
					// get file names of selected camera.
					singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
				} else {
					intent.setClass(SeleteForePlaybackFunction.this, RemotePlaybackList.class);
					startActivity(intent);
				}
			}
		});

		dropbox_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0) {
					return;
				}
				shareData.isLocalPlayMode = false;
				Intent intent = new Intent();
				intent.setClass(SeleteForePlaybackFunction.this, DropBoxStart.class);
				startActivity(intent);
			}
		});

		//按下DOOR BELL按鈕時來到此
		door_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0) {
					return;
				}
				shareData.isLocalPlayMode = false;

				//都不是要進DOOR BELL回放
				if(!viewModel.hasMultipleDoorbell() && !viewModel.checkHasMultiCamera()){
					// The progress dialog is shown before the task starts and is dismissed on the
					// main thread in both the complete and error paths.
					if (custom_dialog != null && !custom_dialog.isShowing()) {
						custom_dialog.show();
					}
					DoorBellGetPlaybackTask task = new DoorBellGetPlaybackTask(viewModel.getSelectedCameraInfo().getCamId(),
                            SeleteForePlaybackFunction.this.getApplicationContext(), new DoorBellGetPlaybackTask.Callback() {
                        @Override
                        public void onComplete(ArrayList<DoorBellPlaybackData> list) {
							// The shared array is filled on the callback thread before posting.
							// CalendarDoorBellPlaybackZ therefore finds the data when it starts.
							// An empty list leaves the previous array contents untouched.
							if (list.size() > 0) {
								//抓取門鈴回放資料，轉到回放list畫面
								saveToPdArray(list);
							}

							Handler mainHandler = new Handler(getMainLooper());
							mainHandler.post(()->{
								// Once the activity is finishing, nothing is shown. In that case
								// the progress dialog is not dismissed either.
								if(!isFinishing()){
									if(list.size() > 0){
										Log.e(_TAG, "get DoorBellGetPlaybackTask 成功 有 " + list.size() + " 筆資料");
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putString("cameraName", viewModel.getSelectedCameraInfo().getName());
										intent.putExtras(bundle);
										intent.setClass(SeleteForePlaybackFunction.this, CalendarDoorBellPlaybackZ.class);
										startActivity(intent);
									}else{
										Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 沒資料");
										// An empty result offers to open the AWS settings screen.
										// It passes the converted camera data along with its saved
										// account and password.
										AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
												.setMessage(R.string.aws_no_data)
												.setPositiveButton(R.string.yes, (dialog1, which) -> {
													Intent intent = new Intent();
													intent.setClass(SeleteForePlaybackFunction.this, OtherSettingsAwsSetting.class);
													CameraData cd = CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo());
													Bundle bundle = new Bundle();
													bundle.putSerializable("CameraData", cd);
													bundle.putSerializable("admin_account", cd.save_account);
													bundle.putSerializable("admin_pw", cd.save_password);
													intent.putExtras(bundle);
													startActivity(intent);
												})
												.setNegativeButton(R.string.no, null)
												.setCancelButtonGone();
										dialog.create().show();
									}

									if (custom_dialog != null && custom_dialog.isShowing()) {
										custom_dialog.dismiss();
									}
								}
							});

                        }

                        @Override
                        public void onError(Exception e) {
							Handler mainHandler = new Handler(getMainLooper());
							mainHandler.post(()->{
								Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 ");

								if (custom_dialog != null && custom_dialog.isShowing()) {
									custom_dialog.dismiss();
								}

								AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
										.setMessage(getResources().getString(R.string.aws_get_list_fail))
										.setCancelButtonGone()
										.setPositiveButton(R.string.yes, null);
								dialog.create().show();
							});
                        }
                    });
					// The method name excute is as declared on DoorBellGetPlaybackTask.
					task.excute();
				}else{ //多鈴版本
					//多鈴版本會帶到新的ＶＩＥＷ
					Intent intent = new Intent();
					intent.setClass(SeleteForePlaybackFunction.this, DoorBellInfoList.class);
					startActivity(intent);
				}

			}
		});

		time_lapse_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap while justSelectOneforSdandTl is true, within 1000 ms of the last
				// accepted tap, is dropped. This keeps time lapse from launching twice.
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0
				    || justSelectOneforSdandTl) {
					return;
				}
				justSelectOneforSdandTl = true; //只能選一個
				shareData.isLocalPlayMode = false;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				playback_status = 2;
				bundle.putInt("playback_status", playback_status);
				intent.putExtras(bundle);

				//詢問回放狀態從此開始
				if (viewModel.checkFastPassQualified()) {
					// single camera
					// get file names of selected camera.
					singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
				} else {
					intent.setClass(SeleteForePlaybackFunction.this, RemotePlaybackList.class);
					startActivity(intent);
				}

				// Created inside onClick, so it posts to the main looper. It reopens the gate
				// after 1000 ms whichever route was taken.
				Handler p = new Handler();
				p.postDelayed(new Runnable() {
					@Override
					public void run() {
						justSelectOneforSdandTl = false;
					}
				},1000);
			}
		});

		// Always visible. It shares the same connectivity early return as the other network rows.
		RelativeLayout event_log_layout = (RelativeLayout) findViewById(R.id.event_layout);
		event_log_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetworkUtil.getConnectivityStatus(SeleteForePlaybackFunction.this) == 0) {
					return;
				}
				shareData.isLocalPlayMode = false;
				Intent intent = new Intent();
				intent.setClass(SeleteForePlaybackFunction.this, EventLogInfoList.class);
				startActivity(intent);
			}
		});
	}

	//抓取門鈴回放資料，轉到回放list畫面
	private void saveToPdArray(ArrayList<DoorBellPlaybackData> list) {
		//清空
		DoorBellInfoList.pbDataArray.clear();
		for (int i = 0; i < list.size(); i++) {
			playbackData pd = new playbackData();
			try {

				//若data某筆資料為null就跳過
				if(list.get(i).getDate() == null){
					Log.d(_TAG, "saveToPdArray: getData is null, data:" + list.get(i).toString());
					continue;
				}

				//讀資料後處理DATE，將T換成@後切出日期與時間
				String str = list.get(i).getDate();
				// Worked trace: "YYYY-MM-DDThh:mm:ss.fff" becomes "YYYY-MM-DD@hh:mm:ss.fff", then
				// split on the dot gives "YYYY-MM-DD@hh:mm:ss", then split on @ gives the date and
				// "hh:mm:ss". Every T is replaced, and with no dot the whole string is kept.
				String[] separated = str.replaceAll("T", "@").split("\\.");
				str = separated[0];
				separated = str.split("@");

				pd.date = separated[0];
				// With no T in the date there is no second part. The resulting index exception
				// reaches the outer catch, and the record is dropped.
				pd.file_name = separated[1];
				pd.file_name_for_play = list.get(i).getRecord();
				pd.triggerType = list.get(i).getType();

				//解析打包所需要的參數
				String from_S = separated[0];
				separated = from_S.split("-");
				// Only NumberFormatException is caught here, and the record is still added with
				// year, month and day left unset. A date with fewer than three dash parts throws
				// an index exception instead, which drops the record.
				try {
					int year = Integer.parseInt(separated[0]);
					int month = Integer.parseInt(separated[1]);
					int day = Integer.parseInt(separated[2]);

					pd.year = year;
					pd.month = month;
					pd.day = day;

				} catch (NumberFormatException e) {
					Log.i(_TAG, e.toString());
				}
				DoorBellInfoList.pbDataArray.add(pd); //填進去
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Unregistering only when finishing keeps live updates registered while a child screen
		// started from here covers this one.
		if(isFinishing()){
			remotePlaybackGetter.unRegisterLiveUpdateState();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The shared doorbell array is cleared and the getter callback removed. The local database
		// helper is closed, and PdbHelper is nulled so no stale helper stays reachable.
		DoorBellInfoList.pbDataArray.clear();
		remotePlaybackGetter.removeCallback(); //移除callback
		LocalPlaybackGetter.getInstance().closeDbHelper();
		PdbHelper = null;
		super.onDestroy();
	}

	/**
	 * Checks connectivity again, because it can be called directly. Shows the progress dialog,
	 * which every callback dismisses first on the UI thread.
	 */
	public void singleCameraFastPass(CameraInfo camera, int playback_status) {
		if (NetworkUtil.getConnectivityStatus(this) == 0) {
			return;
		}

		if (custom_dialog != null && !custom_dialog.isShowing()) {
			custom_dialog.show();
		}

		CameraData cd = CameraInfoConverter.convertToCameraData(camera);

		//預設為SD卡
		RemotePlaybackGetter.RECORD_TYPE recordType = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
		// 0 maps to SD card, 1 to NAS and 2 to time lapse. Any other value keeps the SD card
		// default.
		switch (playback_status) {
			case 0:
				recordType = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
				break;
			case 1:
				recordType = RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS;
				break;
			case 2:
				recordType = RemotePlaybackGetter.RECORD_TYPE.TYPE_TIME_LAPSE;
				break;
		}
		// On success, the calendar screen receives the same converted CameraData and
		// playback_status that were used for the request.
		remotePlaybackGetter.sendGetFileDataToGateway(cd, recordType, new RemotePlaybackGetter.Callback() {
			@Override
			public void onComplete() {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("playback_status", playback_status);
				intent.putExtras(bundle);
				intent.setClass(SeleteForePlaybackFunction.this, CalendarRemotePlaybackZ.class);
				runOnUiThread(()->{
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
					startActivity(intent);
				});
			}

			@Override
			public void noSDCardOrNasNotMount() {
				runOnUiThread(()->{
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
					AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
							.setTitle(R.string.warning)
							.setMessage((playback_status==1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard))+" "+ getResources().getString(R.string.playback_unavailable))
							.setPositiveButton(R.string.ok, null)
							.setCancelButtonGone();
					dialog.create().show();
				});
			}

			@Override
			public void noFile() {
				runOnUiThread(()->{
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
					AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
							.setTitle(R.string.warning)
							.setMessage(R.string.no_recorded_files)
							.setPositiveButton(R.string.ok, null)
							.setCancelButtonGone();
					dialog.create().show();
				});
			}

			@Override
			public void onPasswordError() {
				runOnUiThread(()->{
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}
					AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
							.setTitle(R.string.warning)
							.setMessage(R.string.lvideo_password_error)
							.setPositiveButton(R.string.ok, null)
							.setCancelButtonGone();
					dialog.create().show();
				});
			}

			@Override
			public void onFail(int reason) {
				// Reason 3 shows the not-connected message, 23 the gateway-offline message, and 21
				// the no-recorded-files message with the source prefix. Any other value falls
				// through to the generic playback-unavailable message.
				Log.i("DevTest", "onFail reason:" + reason);
				runOnUiThread(()->{
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
					}

					// Filled only in the reason 21 branch. The other branches build their messages
					// directly.
					String error_msg = "";
					//判斷沒網路
					if(reason == 3){
						AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
								.setTitle(R.string.warning)
								.setMessage(R.string.not_connected_to_internet)
								.setPositiveButton(R.string.ok, null)
								.setCancelButtonGone();
						dialog.create().show();
						return;
					}

					//判斷GATEWAY OFFLINE
					if(reason == 23){
						AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
								.setTitle(R.string.warning)
								.setMessage(R.string.gatewayoffline)
								.setPositiveButton(R.string.ok, null)
								.setCancelButtonGone();
						dialog.create().show();
						return;
					}

					if(reason == 21){
						error_msg = getResources().getString(R.string.no_recorded_files);
						AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this)
								.setTitle(R.string.warning)
								.setMessage((playback_status==1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard))+" "+ error_msg)
								.setPositiveButton(R.string.ok, null)
								.setCancelButtonGone();
						dialog.create().show();
						return;
					}

					// Fallback for every reason not matched above. The source label follows the
					// same NAS-or-SD-card rule as the other messages.
					AlertCustomDialog dialog = new AlertCustomDialog(SeleteForePlaybackFunction.this).setTitle(R.string.warning)
							.setMessage((playback_status==1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard))+" "+getResources().getString(R.string.playback_unavailable))
							.setPositiveButton(R.string.ok, null)
							.setCancelButtonGone();
					dialog.create().show();
				});
			}
		});
	}
}
