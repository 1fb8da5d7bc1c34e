package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.databinding.ObservableBoolean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

import java.io.File;

public class NewHomeMainPage extends SVBaseActivity
		implements C2DMMessageReceiver.OnHouseModeChangeListener {

	/**
	 * This is read by the click handlers without null checks, so it must be set before any of them
	 * runs.
	 */
	public static CameraData cd;

	//use viewmodel
	private NewHomeMainPageViewModel viewModel;
	private NewRoomPageViewModel roomViewModel;

	private ImageView roomcircul;
	private ImageView devicecircul;
	private ImageView scenecircul;

	int home_alarm_status ;
	private NewHomeMainPageZwaveBinding binding;

	/**
	 * These are taken from the current button drawable's intrinsic size and cap the decode size of
	 * loaded images.
	 */
	public static int home_width;
	public static int home_height;

	public static ObservableBoolean show_room_title = new ObservableBoolean(false);
	public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);
	public static boolean isCurrentVideoPWCorrect = true;
	public static String image_path = null;

	Intent intent = new Intent();
	ZwaveShareData shareData = ZwaveShareData.instance();
	int camera_size = 0;
	/**
	 * -1 marks a count that has not arrived yet, which is different from a real count of 0.
	 */
	int node_size = -1;
	int room_size = -1;
	int scene_size = -1;

	private AnimationDrawable load_AnimationDrawable;
	private Handler handler;
	boolean is_wait_alarm_btn;

	int newPage;
	boolean isSelectFragment;

	private ObjectAnimator deviceRotate, roomRotate, sceneRotate;

	private long fileSize;

	public void reflashLiveImage() {
		final Drawable drawable = binding.homeBtn.getDrawable();
		if (drawable != null) {
			home_width = drawable.getIntrinsicWidth();
			home_height = drawable.getIntrinsicHeight();
			if(shareData.home_info_image_path_map!=null) {
				try {
					// Any null along these lookup chains lands in the catch, so image_path ends up
					// null and the gallery branch below draws nothing new.
					if(CameraUtils.isSupportGateway(viewModel.getCurrentCameraDataFromRealm().model_id) && viewModel.checkHasSubCamera()) {
						image_path = shareData.home_info_image_path_map.get(viewModel.getSelectToPlayCameraInfo().camId);
					} else {
						image_path = shareData.home_info_image_path_map.get(cd.camId);
					}
				} catch (NullPointerException e) {
					image_path = null;
				}
			}
			try {
				if (cd.is_use_gallery==0){//Is camera icon
					String path = cd.path+"/"+"camIcon.jpg";

					if(CameraUtils.isSupportGateway(cd.model_id) && viewModel.checkHasSubCamera()) {
						path = viewModel.getSelectToPlayCameraInfo().path+"/"+"camIcon.jpg";
					}
					File icon_file = new File(path);
					if (icon_file.exists()) {
						// Glide reloads only when the file length differs from the last loaded
						// one. A new image of exactly the same length keeps the previous picture.
						// fileSize starts at 0, so the first existing file always loads.
						if (fileSize != icon_file.length()){
							fileSize = icon_file.length();
							// The time-based signature gives every load a new cache key, and
							// skipMemoryCache stops a stale bitmap from being reused. Together
							// they force a fresh decode from disk.
							Glide.with(binding.homeBtn)
									.load(Uri.fromFile(icon_file))
									.signature(new ObjectKey(System.currentTimeMillis()))
									.dontAnimate()
									.override(home_width,home_height)//确保记载一个小的图像
									.skipMemoryCache(true)
									.error(R.drawable.home_tolive)
									.into(binding.homeBtn);
						}
						// Alpha 153 of 255 (about 60%) darkens the label over a real image. The
						// default icon gets a fully transparent label background.
						binding.homeTxt.setBackgroundColor(Color.argb(153,0,0,0));
					} else {
						binding.homeBtn.setImageResource(R.drawable.home_tolive);
						binding.homeTxt.setBackgroundColor(Color.argb(0,0,0,0));
					}
				}else {
					if (image_path != null) {
						final File identify_file = new File(image_path);
						if (identify_file.exists()) {
							if (fileSize != identify_file.length()){
								fileSize = identify_file.length();
								Glide.with(binding.homeBtn)
										.load(Uri.fromFile(identify_file))
										.signature(new ObjectKey(System.currentTimeMillis()))
										.dontAnimate()
										.override(home_width,home_height)//确保记载一个小的图像
										.skipMemoryCache(true)
										.error(R.drawable.home_tolive)
										.into(binding.homeBtn);
							}
							binding.homeTxt.setBackgroundColor(Color.argb(153,0,0,0));
						} else {
							binding.homeBtn.setImageResource(R.drawable.home_tolive);
							binding.homeTxt.setBackgroundColor(Color.argb(0,0,0,0));
						}
					}
				}
			} catch (OutOfMemoryError err) {
				Log.i("NewHomeMainPage", err.toString());
			} catch (NullPointerException nuller) {
				Log.i("NewHomeMainPage", nuller.toString());
			}
		}
	}

	/**
	 * A count of -1 means not yet known and is shown as "?". The camera count is always taken
	 * fresh from the view model.
	 */
	private void setMainFunctionButtonText() {
		camera_size = 0;
		camera_size = viewModel.getSubCamerasFromHome().size();
		if(node_size>-1) {
			binding.deviceTxt.setText(node_size + "");
		} else {
			binding.deviceTxt.setText("?");
		}
		if(room_size>-1) {
			binding.roomTxt.setText(room_size + "");
		} else {
			binding.roomTxt.setText("?");
		}
		if(scene_size>-1) {
			binding.sceneTxt.setText(scene_size + "");
		} else {
			binding.sceneTxt.setText("?");
		}
		binding.cameraTxt.setText(camera_size+"");
		// shareData keeps these text views so the counts can be updated from outside this
		// activity.
		shareData.camera_txt = binding.cameraTxt;
		shareData.device_txt = binding.deviceTxt;
		shareData.room_txt = binding.roomTxt;
		shareData.scene_txt = binding.sceneTxt;
	}

	private void setPlaybackButton() {
		// INVISIBLE keeps the button's layout space. The click listener below is still attached.
		if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())) {
			binding.playbackBt.setVisibility(View.INVISIBLE);
		}
		binding.playbackBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// While goPushViedo is set, taps on playback and back are ignored.
				if (!MessageReceivedActivity.goPushViedo) {
					if(viewModel.getCurrentCameraDataFromRealm().password == null){
						Log.e("Eric", "password is null, set it again");
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}

					startFragment(R.id.rightFrameLayout, new SelectForPlaybackFunction());
				}

			}
		});
	}

	private void setBackButton() {
		binding.backBtn.setOnClickListener((view) -> {
			if (!MessageReceivedActivity.goPushViedo) {

                if (handler != null) {
                    // This drops the pending alarm timeout so its revert and toast do not run
                    // after the activity finishes.
                    handler.removeCallbacksAndMessages(null);
                }

				try{
					// This rewrites the stored video password from cd when the stored one is null.
					// It runs before leaving the page, and the playback tap does the same before
					// opening its fragment.
					if(viewModel.getCurrentCameraDataFromRealm().password == null){
						Log.e("Eric", "password is null, set it again");
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}


				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	private void setAlarmNotificationButton() {
		if(1 == cd.home_alarm_status){
			binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
		} else {
			binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
		}

		binding.alarmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) == 0) {
					return;
				}

				// This flag blocks repeated taps until it is cleared. In this class, only the 30 s
				// timeout runnable clears it.
				if (is_wait_alarm_btn) {
					return;
				}
				is_wait_alarm_btn = true;

				// cd.home_alarm_status holds the requested state while the request is pending. The
				// timeout runnable flips it back to the old value.
				if(1 == cd.home_alarm_status){
					home_alarm_status = 0;
					cd.home_alarm_status = 0;
					viewModel.updateAlarmStatus(cd.home_alarm_status);
					binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_on_loading_anim);
					load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
					load_AnimationDrawable.start();
				} else {
					home_alarm_status = 1;
					cd.home_alarm_status = 1;
					viewModel.updateAlarmStatus(cd.home_alarm_status);
					binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_off_loading_anim);
					load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
					load_AnimationDrawable.start();
				}

				new SetPushNotification().execute(cd.camId);
				// Revert the toggle if no answer arrives in time
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						is_wait_alarm_btn = false;
						if(1 == cd.home_alarm_status){
							cd.home_alarm_status = 0;
							viewModel.updateAlarmStatus(cd.home_alarm_status);
							binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
						} else {
							cd.home_alarm_status = 1;
							viewModel.updateAlarmStatus(cd.home_alarm_status);
							binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
						}
						if(load_AnimationDrawable!=null){
							load_AnimationDrawable.stop();
						}
						Toast.makeText(NewHomeMainPage.this, getString(R.string.settings_updated_failed), Toast.LENGTH_LONG).show();
					}
				},30000);
			}
		});
	}

	/**
	 * Pages 0 to 3 each hide their full-screen parts and expand the top area to 310 dp. Any other
	 * value only re-enables the four buttons.
	 */
	public void changeSubPageToHalf(int page) {
		binding.menuBtn.setClickable(true);
		binding.playbackBt.setClickable(true);
		binding.homeBtn.setClickable(true);
		binding.backBtn.setClickable(true);
		switch (page) {
			case 0:
				if (findViewById(R.id.buttonlayout) != null) {
					findViewById(R.id.buttonlayout).setVisibility(View.GONE);
				}
				if (findViewById(R.id.fullLayout) != null) {
					findViewById(R.id.fullLayout).setVisibility(View.GONE);
				}
				// Read-only users on cameras with user management get no add or remove controls.
				// Otherwise the controls appear only when there is something to remove; with none,
				// their visibility is left unchanged.
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					if (findViewById(R.id.add_camera_half_screen) != null) {
						findViewById(R.id.add_camera_half_screen).setVisibility(View.INVISIBLE);
					}
					if (findViewById(R.id.remove_camera_half_screen) != null) {
						findViewById(R.id.remove_camera_half_screen).setVisibility(View.INVISIBLE);
					}
					if (findViewById(R.id.half_layout) != null) {
						findViewById(R.id.half_layout).setVisibility(View.GONE);
					}
				} else if (viewModel.getLiveVideoCameraInfoList().size() > 0) {
					if (findViewById(R.id.add_camera_half_screen) != null) {
						findViewById(R.id.add_camera_half_screen).setVisibility(View.VISIBLE);
					}
					if (findViewById(R.id.remove_camera_half_screen) != null) {
						findViewById(R.id.remove_camera_half_screen).setVisibility(View.VISIBLE);
					}
					if (findViewById(R.id.half_layout) != null) {
						findViewById(R.id.half_layout).setVisibility(View.VISIBLE);
					}
				}
				doAnimationToHelfPage();
				break;
			case 1:
				if (findViewById(R.id.title_layout) != null) {
					findViewById(R.id.title_layout).setVisibility(View.GONE);
				}
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					findViewById(R.id.remove_device_half_screen).setVisibility(View.INVISIBLE);
					findViewById(R.id.add_device_half_screen).setVisibility(View.INVISIBLE);
				} else if (node_size > 0) {
					findViewById(R.id.remove_device_half_screen).setVisibility(View.VISIBLE);
					findViewById(R.id.add_device_half_screen).setVisibility(View.VISIBLE);
				}
				if (!isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				doAnimationToHelfPage();
				break;
			case 2:
				if (findViewById(R.id.pw_error_warning_half_screen) != null && !isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				if (findViewById(R.id.buttonlayout_room) != null) {
					findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
				}
				doAnimationToHelfPage();
				// Leaving the room page resets the shared room-title and group flags before
				// signalling that group adding has finished.
				show_room_title.set(false);
				group_goto_helf.set(false);
				roomViewModel.getAddGroupFinishEvent().call();
				break;
			case 3:
				if (findViewById(R.id.scene_title_layout) != null) {
					findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
				}
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					findViewById(R.id.add_scene_half_screen).setVisibility(View.INVISIBLE);
					findViewById(R.id.remove_scene_half_screen).setVisibility(View.INVISIBLE);
				} else if (scene_size > 0) {
					findViewById(R.id.add_scene_half_screen).setVisibility(View.VISIBLE);
					findViewById(R.id.remove_scene_half_screen).setVisibility(View.VISIBLE);
				}
				if (findViewById(R.id.pw_error_warning_half_screen) != null && !isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				doAnimationToHelfPage();
				break;
			default:
				break;
		}
	}

	private void doFullPageAnimation() {

		// This collapses the top fragment area from 310 dp to 0 over 400 ms by resizing its layout
		// height on each frame.
		ValueAnimator mAnimator = ValueAnimator.ofInt(AppUtils.convertDpToPixel(310, NewHomeMainPage.this), 0);

		mAnimator.setDuration(400);
		mAnimator.addUpdateListener(animation -> {
			Integer value = (Integer) animation.getAnimatedValue();
			binding.fragmentTopLayout.getLayoutParams().height = value;
			binding.fragmentTopLayout.requestLayout();

		});

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		mAnimator.start();
	}

	private void doAnimationToHelfPage() {

		// This is the reverse of doFullPageAnimation: 0 to 310 dp over 400 ms. The tip button
		// becomes visible only once the expansion ends.
		ValueAnimator mAnimator = ValueAnimator.ofInt(0, AppUtils.convertDpToPixel(310, NewHomeMainPage.this));

		mAnimator.setDuration(400);
		mAnimator.addUpdateListener(animation -> {
			Integer value = (Integer) animation.getAnimatedValue();
			binding.fragmentTopLayout.getLayoutParams().height = value;
			binding.fragmentTopLayout.requestLayout();
		});

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				binding.tipBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		mAnimator.start();
	}

	/**
	 * newPage 1, 2 and 3 stop the device, room and scene spinners respectively, and -1 stops none.
	 * The rotator for the chosen page must already exist. LAYER_TYPE_NONE drops the layer used
	 * during rotation.
	 */
	private void stopCircular() {
		switch (newPage) {
			case -1:
				break;
			case 1:
				devicecircul.setVisibility(View.GONE);
				devicecircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (deviceRotate.isRunning()) {
					deviceRotate.cancel();
				}
				break;
			case 2:
				roomcircul.setVisibility(View.GONE);
				roomcircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (roomRotate.isRunning()) {
					roomRotate.cancel();
				}
				break;
			case 3:
				scenecircul.setVisibility(View.GONE);
				scenecircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (sceneRotate.isRunning()) {
					sceneRotate.cancel();
				}
				break;
			default:
				break;
		}
		isSelectFragment = false;
	}
}
