/*
 * Runs a live view of one camera. onCreate reads the camera id, name, key and provider from the
 * launching Intent and hands them to a TuyaLiveFunctionManager, which plays video into the
 * GLTextureView. A loading wheel and a cached snapshot mask stay on screen until playback
 * succeeds. Mute, talk, snapshot and record requests come from the landscape buttons or from
 * EventBus messages addressed to this class. Both paths call the same manager methods with shared
 * callback objects, and those callbacks update the icons in the landscape layout and in the
 * pager's control fragment. Rotation and double taps decide which button layouts are visible, and
 * leaving the screen captures a picture for the camera list before finishing with RESULT_OK.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ShowRecordingClickTimer;
import com.cydenex.mCamView2.databinding.TuyaCameraLiveBinding;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.LiveLoadingWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuyaLiveVideoActivity extends FragmentActivity implements TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {
    private String TAG = "TuyaLiveVideoActivity";
    TuyaLiveFunctionManager tuyaLiveFunctionManager;
    LiveLoadingWheel dialog;
    TuyaLiveFunctionManager.CallbackOpenSound callbackOpenSound;
    TuyaLiveFunctionManager.CallbackSpeak callbackSpeak;
    TuyaLiveFunctionManager.CallbackRecord callbackRecord;
    TuyaLiveFunctionManager.CallbackSnapShot callbackSnapShot;
    TuyaLiveFunctionManager.CallbackVideoClarity callbackVideoClarity;
    TuyaLiveControlFragment tuyaLiveControlFragment;
    private TuyaCameraLiveBinding binding;
    /**
     * Cancelled and set to null when recording stops and in onDestroy. onRecordOnSuccess builds a
     * new Timer when it is null, because a cancelled java.util.Timer throws IllegalStateException
     * on schedule.
     */
    Timer recordingTimer = new Timer();
    /**
     * The pages handed to the pager adapter. Only the control fragment is added, so the pager has
     * a single page.
     */
    ArrayList viewList = new ArrayList();
    /**
     * True while portrait double-tap mode has hidden the portrait controls. onDoubleTap toggles
     * it, and onConfigurationChanged clears it so the next double tap starts by hiding them again.
     */
    boolean doubleTap = false;
    private AudioManager audioManager;
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private GLTextureView mVideoView;
    /**
     * The last value reported through onDoubleTapPosition. Its sign picks the direction of the
     * 10-unit nudge applied after entering double-tap mode, and leaving that mode resets it to 0.
     */
    private int position = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager's resources and pairs the unregister with the register in onCreate,
        // so no EventBus messages reach a destroyed activity. Cancelling the timer stops its task
        // from updating the recording clock.
        tuyaLiveFunctionManager.doOnDestroy();
        EventBus.getDefault().unregister(this);
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("dev", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The frame is reset and double-tap mode is dropped on every rotation, so the video view
        // never keeps its double-tap state across orientations.
        tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
        doubleTap = false;
        // Landscape shows the landscape button and seekbar rows and hides the portrait buttons,
        // function row and quality label. Portrait reverses this and also shows the dot row, which
        // double-tap mode may have hidden.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            binding.buttonlayoutLandspace.setVisibility(View.VISIBLE);
            binding.iconAndSeekbarLayoutLandspace.setVisibility(View.VISIBLE);
            binding.buttonlayout.setVisibility(View.GONE);
            binding.functionLayout.setVisibility(View.GONE);
            binding.cameraQuality.setVisibility(View.GONE);
        } else {
            binding.buttonlayoutLandspace.setVisibility(View.GONE);
            binding.iconAndSeekbarLayoutLandspace.setVisibility(View.GONE);
            binding.buttonlayout.setVisibility(View.VISIBLE);
            binding.functionLayout.setVisibility(View.VISIBLE);
            binding.dotLayout.setVisibility(View.VISIBLE);
            binding.cameraQuality.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initData, because initData passes mVideoView to the
        // manager and starts playback.
        binding = DataBindingUtil.setContentView(this, R.layout.tuya_camera_live);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mVideoView = binding.cameraVideoView;
        initData();
        initCallback();
        dialog = new LiveLoadingWheel(binding.loadingWheel);
        dialog.show();
        // Registers for onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The callbacks write to this fragment's binding directly, so icon updates depend on the
        // fragment's view having been created.
        tuyaLiveControlFragment = TuyaLiveControlFragment.newInstance(new Bundle());
        viewList.add(tuyaLiveControlFragment);
        binding.viewpager.setAdapter(new TuyaLiveFragmentStateAdapter(getSupportFragmentManager(), viewList));
        binding.viewpager.setCurrentItem(0);
        binding.viewpager.getAdapter().notifyDataSetChanged();
        binding.cameraQuality.setOnClickListener(view -> {
            // callbackVideoClarity relabels the button once the manager reports success; nothing
            // changes on failure.
            tuyaLiveFunctionManager.setVideoClarity(callbackVideoClarity);
        });

        binding.camname.setText((getIntent().getExtras()).getString("tuya_CamName"));
        binding.muteLandspace.setOnClickListener(v -> {
            // A previewMute of 1 leads to openSound(true), and any other value leads to
            // openSound(false). onMessageEvent uses the same toggle, so the landscape button and
            // the fragment's mute request act alike.
            if (tuyaLiveFunctionManager.previewMute == 1) {
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
            } else {
                tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
            }
        });
        binding.speakLandspace.setOnClickListener(v -> tuyaLiveFunctionManager.speakClick(callbackSpeak));
        binding.photoLandspace.setOnClickListener(v -> tuyaLiveFunctionManager.snapShotClick(callbackSnapShot));
        binding.recordLandspace.setOnClickListener(v -> tuyaLiveFunctionManager.recordClick(callbackRecord));
        // Both disconnect buttons do the same as onBackPressed: report RESULT_OK, take the picture
        // used in the camera list, then close.
        binding.disconnectLandspace.setOnClickListener(v -> {
            setResult(RESULT_OK);
            tuyaLiveFunctionManager.takePhotoforCameraList();
            finish();
        });
        binding.disconnect.setOnClickListener(v -> {
            setResult(RESULT_OK);
            tuyaLiveFunctionManager.takePhotoforCameraList();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        tuyaLiveFunctionManager.takePhotoforCameraList();
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread. Messages whose receiver class name differs from this
     * activity's are ignored. The keys are checked in the order mute, speak, photo, record, and
     * only the first one present is acted on. Only a key's presence (a non-null Boolean) matters;
     * its true or false value is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getReciveClass().equals(getClass().getName())) {
            if (eventMessage.getBoolean("TUYA_MUTE") != null) {
                if (tuyaLiveFunctionManager.previewMute == 1) {
                    tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
                } else {
                    tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
                }
            } else if (eventMessage.getBoolean("TUYA_SPEAK") != null) {
                tuyaLiveFunctionManager.speakClick(callbackSpeak);
            } else if (eventMessage.getBoolean("TUYA_PHOTO") != null) {
                tuyaLiveFunctionManager.snapShotClick(callbackSnapShot);
            } else if (eventMessage.getBoolean("TUYA_RECORD") != null) {
                tuyaLiveFunctionManager.recordClick(callbackRecord);
            }
        }
    }

    private void initData() {
        // The SDK provider falls back to -1 when the Intent lacks it. The key, device id and
        // camera id extras are passed on as read.
        tuyaLiveFunctionManager = new TuyaLiveFunctionManager(this, getIntent().getStringExtra("intent_localkey"),
                getIntent().getStringExtra("intent_devId"),
                getIntent().getIntExtra("intent_sdk_provider", -1));
        tuyaLiveFunctionManager.setCamId((getIntent().getExtras()).getString("tuya_CamId"));
        // Routes the manager's taps and double-tap positions to onViewTap, onDoubleTap and
        // onDoubleTapPosition below.
        tuyaLiveFunctionManager.setSimpleOnGestureListener(this);
        tuyaLiveFunctionManager.setDoubleTapPosition(this);
        tuyaLiveFunctionManager.setGLTextureView(mVideoView);
        tuyaLiveFunctionManager.doPlayTuyaCam(new TuyaLiveFunctionManager.CallbackPlay() {
            @Override
            public void onPlaySuccess() {
                // On success, sound is turned on, the wheel is hidden and the orientation is
                // unlocked so the user can rotate. The quality label reads FHD only when
                // videoClarity is 4 and SD for every other value.
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
                dialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                binding.cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
                // After 100 ms the blur, loading and mask overlays are removed, uncovering the
                // video view.
                binding.getRoot().postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);
            }

            @Override
            public void onPlayFailure() {
                // On failure the screen closes after a toast, so a failed stream never leaves the
                // user on a blank view.
                dialog.dismiss();
                Toast.makeText(TuyaLiveVideoActivity.this, " onPlayFailure", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
        // The loading view and the snapshot mask are put up right after playback is requested, so
        // they cover the video until onPlaySuccess removes them.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        drawImage();
    }

    private void drawImage() {
        // The snapshot is read from camIcon.png inside the app-private file entry named by the
        // camera id.
        String camIconPath = binding.getRoot().getContext().getFileStreamPath((getIntent().getExtras()).getString("tuya_CamId"))
                + "/camIcon.png";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // The decoder rounds the sample size down to a power of two, so 5 acts as 4: a 1920x1080
        // image decodes to 480x270.
        options.inSampleSize = 5;
        if (new File(camIconPath).exists()) {
            try {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeFile(camIconPath, options));
                findViewById(R.id.maskView).setBackground(bitmapDrawable);
            } catch (OutOfMemoryError | NullPointerException outOfMemoryError) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }

    private void initCallback() {
        // Each callback object is built once and reused by both the landscape buttons and
        // onMessageEvent.
        callbackVideoClarity = new TuyaLiveFunctionManager.CallbackVideoClarity() {
            @Override
            public void onSuccess() {
                binding.cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
            }

            @Override
            public void onFailure() {

            }
        };
        callbackSnapShot = new TuyaLiveFunctionManager.CallbackSnapShot() {
            @Override
            public void onSuccess() {
                Toast.makeText(TuyaLiveVideoActivity.this, "snapShot onSuccess", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure() {
                Toast.makeText(TuyaLiveVideoActivity.this, "snapShot fail", Toast.LENGTH_SHORT).show();
            }
        };
        callbackOpenSound = new TuyaLiveFunctionManager.CallbackOpenSound() {
            @Override
            public void onSuccess() {
                // The icon follows previewMute as it stands after the call: 1 shows the disabled
                // icon, anything else the enabled one. Both the landscape button and the
                // fragment's button are set so they stay in step.
                if (tuyaLiveFunctionManager.previewMute == 1) {
                    binding.muteLandspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    tuyaLiveControlFragment.binding.mute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                } else {
                    binding.muteLandspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    tuyaLiveControlFragment.binding.mute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                }
            }

            @Override
            public void onFailure() {
            }
        };
        callbackSpeak = new TuyaLiveFunctionManager.CallbackSpeak() {
            @Override
            public void onSpeakOnSuccess() {
                Toast.makeText(TuyaLiveVideoActivity.this, "start talk success", Toast.LENGTH_SHORT).show();
                // Talk icons are changed only on success, so a failed start or stop leaves both
                // icons in their previous state.
                tuyaLiveControlFragment.binding.speak.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                binding.speakLandspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            }

            @Override
            public void onSpeakOnFailure() {
                Toast.makeText(TuyaLiveVideoActivity.this, "start talk Failure", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpeakOffSuccess() {
                Toast.makeText(TuyaLiveVideoActivity.this, "stop talk success", Toast.LENGTH_SHORT).show();
                tuyaLiveControlFragment.binding.speak.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                binding.speakLandspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
            }

            @Override
            public void onSpeakOffFailure() {
                Toast.makeText(TuyaLiveVideoActivity.this, "stop talk Failure", Toast.LENGTH_SHORT).show();
            }
        };
        callbackRecord = new TuyaLiveFunctionManager.CallbackRecord() {
            @Override
            public void onRecordOnSuccess() {
                Toast.makeText(TuyaLiveVideoActivity.this, "start record onSuccess", Toast.LENGTH_SHORT).show();
                binding.showtimer.setVisibility(View.VISIBLE);
                if (recordingTimer == null) {
                    recordingTimer = new Timer();
                }
                // Starts the on-screen clock with no delay and then ticks every 1000 ms on the
                // timer's own thread.
                recordingTimer.schedule(new ShowRecordingClickTimer(binding.showtimer), 0, 1000);
                binding.recordLandspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                tuyaLiveControlFragment.binding.record.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            }

            @Override
            public void onRecordOnFailure() {
                Toast.makeText(TuyaLiveVideoActivity.this, "start record onFailure", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRecordOffSuccess() {
                // Cancelling and clearing the timer lets the next successful start create a fresh
                // one.
                binding.showtimer.setVisibility(View.GONE);
                if (recordingTimer != null) {
                    recordingTimer.cancel();
                    recordingTimer = null;
                }
                Toast.makeText(TuyaLiveVideoActivity.this, "stop record onSuccess", Toast.LENGTH_SHORT).show();
                binding.recordLandspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                tuyaLiveControlFragment.binding.record.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            }

            @Override
            public void onRecordOffFailure() {
                Toast.makeText(TuyaLiveVideoActivity.this, "stop record onFailure", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onViewTap(View view, float width, float height) {
        // Works only in landscape. Each landscape row flips between VISIBLE and INVISIBLE on its
        // own, and taps in portrait change nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.buttonlayoutLandspace.getVisibility() == View.VISIBLE) {
                binding.buttonlayoutLandspace.setVisibility(View.INVISIBLE);
            } else {
                binding.buttonlayoutLandspace.setVisibility(View.VISIBLE);
            }
            if (binding.iconAndSeekbarLayoutLandspace.getVisibility() == View.VISIBLE) {
                binding.iconAndSeekbarLayoutLandspace.setVisibility(View.INVISIBLE);
            } else {
                binding.iconAndSeekbarLayoutLandspace.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        //1 portrait  2 landspace
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!doubleTap) {
                // The first double tap resets the frame, hides the portrait controls and puts the
                // video view into double-tap mode. After 20 ms the view is nudged by the sign of
                // position: -3 gives onMove(10, 0), 5 gives onMove(-10, 0), and 0 gives no move.
                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                binding.buttonlayout.setVisibility(View.GONE);
                binding.functionLayout.setVisibility(View.GONE);
                binding.dotLayout.setVisibility(View.GONE);
                mVideoView.setDoubleTap(true);
                mVideoView.postDelayed(() -> {
                    if (position < 0) {
                        mVideoView.onMove(10, 0);
                    } else if (position > 0) {
                        mVideoView.onMove(-10, 0);
                    }
                }, 20);
                doubleTap = true;
            } else {
                // The second double tap resets the frame, restores the portrait controls and
                // clears position.
                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                binding.buttonlayout.setVisibility(View.VISIBLE);
                binding.functionLayout.setVisibility(View.VISIBLE);
                binding.dotLayout.setVisibility(View.VISIBLE);
                mVideoView.setDoubleTap(false);
                doubleTap = false;
                position = 0;
            }
        }
        return true;
    }

    @Override
    public void onDoubleTapPosition(int x) {
        position = x;
        Log.i(TAG, "onDoubleTapPosition: " + x);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys adjust the music stream and show the system volume UI. Returning true
        // stops the default key handling from also running, and all other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // VOLUME_UP 加大音量
            if (audioManager != null) {
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // VOLUME_DOWN 降低音量
            if (audioManager != null) {
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the one triggered by the default back handling, so
        // each exit uses the slide-out animation.
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage); // To open the animation of finish()

    }
}
