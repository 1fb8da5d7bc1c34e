package com.cydenex.mCamView2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;
import java.util.Timer;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition

{

    LiveLoadingWheel dialog;
    GLTextureView textureView;
    ViewPagerListen mViewPager;
    LinearLayout dotLayout;

    private RelativeLayout roomInsideMainLayout;
    ImageView imic,  irecord, ialarm, imic_landspace,  irecord_landspace, ialarm_landspace;
    RelativeLayout buttonlayout, buttonlayout_landspace, icon_feature_layout, icon_feature_layout_landspace;
    Button  cameraQuality;
    Timer recordingTimer;

    private CameraData gatewayCameraData;
    AudioManager audioManager;

    TuyaLiveFunctionManager tuyaLiveFunctionManager;

    TuyaLiveFunctionManager.CallbackVideoClarity callbackVideoClarity;
    TuyaLiveFunctionManager.CallbackSnapShot callbackSnapShot;
    TuyaLiveFunctionManager.CallbackOpenSound callbackOpenSound;
    TuyaLiveFunctionManager.CallbackSpeak callbackSpeak;
    TuyaLiveFunctionManager.CallbackRecord callbackRecord;


    boolean video_digital_scaled = false;
    /**
     * Holds the thermostat's starting temperature in the current scale; -1 means the scale minimum
     * is used.
     */
    int thermostatInitValue = -1;

    boolean doubleTap = false;


    private void changeBackgroudColor() {
    }



    /**
     * Sets the scene button's label first, then lets the device-type switch below override
     * padding, colour, background and sometimes the text. Cases 10, 11 and 13 read sceneSet[1];
     * the default case also reads sceneSet[2] unless sceneSet[1] is 1 or 2, so the array must be
     * that long.
     */
    private void SceneControlforVariousDevice(byte[] sceneSet, int deviceType, int sceneNum, Button b, boolean convert_temperature_scene_control_type) {

        if (deviceType != 2)
        {
            b.setPadding(0, 75, 0, 0);

            SpannableString sceneNumString;
            if (convert_temperature_scene_control_type)
                sceneNumString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(sceneNum,getResources()));
            else
                sceneNumString = new SpannableString(String.valueOf(sceneNum));

            // Scene 0 carries no visible number.
            if (sceneNum == 0) {
                sceneNumString = new SpannableString("");
            }

            b.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Spanning the whole string also works on the empty label, since the span then covers
            // zero characters.
            sceneNumString.setSpan(new RelativeSizeSpan(2f), 0, sceneNumString.length(), 0);
            b.setText(sceneNumString);
            b.setTextColor(getResources().getColor(android.R.color.white));

        }
        else {
            b.setPadding(0, 75, 0, 0);

            int sceneNum_multi;
            // Type 2 shifts the number down. 0 shows 1, 1 and 2 show nothing, and n >= 3 shows n -
            // 1, so 5 shows "4".
            if (sceneNum == 0)
                sceneNum_multi = 1; // special case
            else if (sceneNum <= 2 && sceneNum >= 1)
                sceneNum_multi = 0;
            else
                sceneNum_multi = sceneNum - 1;

            SpannableString sceneNumString = new SpannableString(String.valueOf(sceneNum_multi));

            // Zero and negative results show no number. A negative sceneNum such as -1 becomes -2
            // and is hidden as well.
            if (sceneNum_multi <= 0) {
                sceneNumString = new SpannableString("");
            }

            b.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            sceneNumString.setSpan(new RelativeSizeSpan(2f), 0, sceneNumString.length(), 0);
            b.setText(sceneNumString);
            b.setTextColor(getResources().getColor(android.R.color.white));
        }

        // Runs after the label is built, so the padding and colours set here win over the ones set
        // above. Cases 3 and 9 clear the label entirely.
        switch (deviceType)
        {
            case 2:
                b.setPadding(0, 0, 0, 165);
                b.setTextColor(getResources().getColor(android.R.color.black));

                if (sceneNum == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                else if (sceneNum == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live_button);

                break;
            case 3:
                switch (sceneNum) {
                    case 0:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                }

                b.setText("");
                break;
            case 4:

                b.setPadding(0, 0, 0, 0);
                b.setTextColor(getResources().getColor(android.R.color.black));
                b.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 8:
                // Numbers above 8 are shown as a double press of the lower key, so 11 shows "3x2".
                if (sceneNum > 8)
                    b.setText(String.valueOf(sceneNum - 8) + "x2");

                b.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 10:
            case 11:
                if (sceneSet[1] == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_up);
                else if (sceneSet[1] == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_down);
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live);
                break;

            case 9:

                switch (sceneNum) {
                    case 1:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }

                b.setText("");
                break;

            case 13:
                if (sceneSet[1] == 3)
                    b.setText(String.valueOf(sceneNum) + "x2");

                b.setBackgroundResource(R.drawable.sceneremote);
                break;
            default:
                if (sceneSet[1] == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_up);
                else if (sceneSet[1] == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_down);
                else if (sceneSet[2] != 0)
                {
                    // Masks the signed byte to 0..255 so large counts do not print as negative; a
                    // byte of -1 shows as 255.
                    int repeat = sceneSet[2] & 0xff;

                    // sceneSet[1] codes 3..6 append x2..x5. Any other code keeps the label from
                    // the block above.
                    if (sceneSet[1] == 3)
                        b.setText(String.valueOf(repeat) + "x2");
                    else if (sceneSet[1] == 4)
                        b.setText(String.valueOf(repeat) + "x3");
                    else if (sceneSet[1] == 5)
                        b.setText(String.valueOf(repeat) + "x4");
                    else if (sceneSet[1] == 6)
                        b.setText(String.valueOf(repeat) + "x5");

                    b.setBackgroundResource(R.drawable.sceneremote_live);
                }
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live);
                break;
        }
    }

    /**
     * Maps arc progress 0..100 onto 43..82 °F or 6..28 °C. For example, progress 50 gives 43 +
     * round(39 * 0.5) = 63 °F, or 6 + round(22 * 0.5) = 17 °C. A scale value other than 0 or 1
     * leaves base and range at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress)
    {
        int base = 0, range = 0;

        if (gatewayCameraData.temperature_scale_is_Celsius == 0) //F
        {
            base = 43; range = 82-base;
        }
        else if (gatewayCameraData.temperature_scale_is_Celsius == 1) //C
        {
            base = 6; range = 28-base;
        }
        
        int result = base + Math.round(range * ((float)progress / 100));
        
        return (int)result;
    }

    private void setupSeekArc(SeekArc thermometerSeekArc, TextView thermometerSeekArcProgress) {
        // -1 marks "not set yet"; the default is the scale minimum, which is what progress 0 reads
        // as.
        if (thermostatInitValue == -1)
            thermostatInitValue = gatewayCameraData.temperature_scale_is_Celsius == 0 ? 43 : 6;

        String textString = String.valueOf(thermostatInitValue);

        changeThermostatProgress(thermometerSeekArc, thermostatInitValue);
        thermometerSeekArcProgress.setText(gatewayCameraData.temperature_scale_is_Celsius == 0 ? textString + "°F" : textString + "°C");

        thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int value = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                String string = gatewayCameraData.temperature_scale_is_Celsius == 0 ? "°F" : "°C";

                thermometerSeekArcProgress.setText(String.valueOf(value) + string);
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }
        });
    }

    // Steps the arc forward until it shows the wanted temperature
    private void changeThermostatProgress(SeekArc thermometerSeekArc, int progress) {

        // Only steps forward, so the target must lie within the current scale's range and not
        // below the arc's present reading. Every value is reachable because one progress step
        // moves the reading by at most one degree, as both ranges (39 and 22) are under 100.
        while (convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress()) != progress)
        {
            thermometerSeekArc.setProgress(thermometerSeekArc.getProgress() + 1);
        }
    }


    private void initCallback() {

        callbackVideoClarity = new TuyaLiveFunctionManager.CallbackVideoClarity() {

            @Override
            public void onSuccess() {
                // Clarity 4 is labelled FHD; every other value is labelled SD.
                cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
            }

            @Override
            public void onFailure() {

            }
        };

        callbackSnapShot = new TuyaLiveFunctionManager.CallbackSnapShot() {

            @Override
            public void onSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "snapShot onSuccess", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFailure() {

                Toast.makeText(TuyaLiveVideoActivityZ.this, "snapShot fail", Toast.LENGTH_SHORT).show();
            }
        };


        callbackOpenSound = new TuyaLiveFunctionManager.CallbackOpenSound() {
            @Override
            public void onSuccess() {
                // previewMute 1 shows the disabled sound icon in both layouts.
                if (tuyaLiveFunctionManager.previewMute == 1) {
                    ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));

                } else {
                    ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));


                }

            }

            @Override
            public void onFailure() {

            }
        };

        callbackSpeak = new TuyaLiveFunctionManager.CallbackSpeak() {
            @Override
            public void onSpeakOnSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start talk success", Toast.LENGTH_SHORT).show();
                imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            }

            @Override
            public void onSpeakOnFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start talk Failure", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSpeakOffSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop talk success", Toast.LENGTH_SHORT).show();
                imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

            }

            @Override
            public void onSpeakOffFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop talk Failure", Toast.LENGTH_SHORT).show();

            }
        };


        callbackRecord = new TuyaLiveFunctionManager.CallbackRecord() {
            @Override
            public void onRecordOnSuccess() {

                Toast.makeText(TuyaLiveVideoActivityZ.this, "start record onSuccess", Toast.LENGTH_SHORT).show();

                findViewById(R.id.showtimer).setVisibility(View.VISIBLE);

                if (recordingTimer == null)
                    recordingTimer = new Timer();

                // Starts at once and fires every 1000 ms, so the elapsed time appears without a
                // one-second gap.
                recordingTimer.schedule(new ShowRecordingClickTimer((TextView) findViewById(R.id.showtimer)), 0, 1000);

                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            }

            @Override
            public void onRecordOnFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start record onFailure", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onRecordOffSuccess() {
                findViewById(R.id.showtimer).setVisibility(View.GONE);
                if (recordingTimer != null) {
                    recordingTimer.cancel();
                    // A cancelled java.util.Timer rejects new tasks, so the field is cleared and
                    // the next start creates a fresh Timer.
                    recordingTimer = null;
                }

                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop record onSuccess", Toast.LENGTH_SHORT).show();
                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            }

            @Override
            public void onRecordOffFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop record onFailure", Toast.LENGTH_SHORT).show();

            }
        };


    }


    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }

    /**
     * Only the sign is read, to choose the direction of the nudge after a double tap.
     */
    private int position = 0;

    public void reSizeLiveScreen(TextureView textureView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // returning from editing the camera: reconnect and restart playback
        if(requestCode == 22){

            Log.e("tester", "onActivityResult - EDIT_CAMERA_FROM_ROOM_TO_HOME");

            // The stale frame stays hidden until playback succeeds again.
            textureView.setVisibility(View.INVISIBLE);

            if(dialog != null && !dialog.isShowing()) dialog.show();
            // The Handler binds to the calling thread's looper, so the 350 ms delayed reconnect
            // runs on the thread that delivered the result.
            new Handler().postDelayed(() -> {

                tuyaLiveFunctionManager.initP2P();

                tuyaLiveFunctionManager.doPlayTuyaCam(new TuyaLiveFunctionManager.CallbackPlay() {
                    @Override
                    public void onPlaySuccess() {

                        tuyaLiveFunctionManager.openSound(true,null);
                        // Play callbacks are not assumed to arrive on the main thread, so every
                        // view change is posted to the main looper. The openSound call above stays
                        // outside the post.
                        new Handler(Looper.getMainLooper()).post(() -> {

                            // Rotation is released only once playback has started.
                            TuyaLiveVideoActivityZ.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");

                            textureView.setVisibility(View.VISIBLE);
                            if (dialog != null && dialog.isShowing()) { dialog.dismiss();}

                        });
                    }

                    @Override
                    public void onPlayFailure() {
                        new Handler(Looper.getMainLooper()).post(() -> {

                            if (dialog != null && dialog.isShowing()) { dialog.dismiss();}

                            Toast.makeText(TuyaLiveVideoActivityZ.this, " onPlayFailure", Toast.LENGTH_SHORT).show();

                            // A failed reconnect closes the screen rather than leaving an empty
                            // view.
                            finish();
                        });
                    }
                });

            }, 350);



        }

    }


    @Override
    public void onViewTap(View view, float r, float r1) {

        int orientation = getResources().getConfiguration().orientation;
        // Taps are acted on only in landscape. Each layout is flipped on its own, so if the two
        // ever differ in visibility they stay out of step.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (buttonlayout_landspace.getVisibility() == View.VISIBLE) {

                buttonlayout_landspace.setVisibility(View.INVISIBLE);

            } else {

                buttonlayout_landspace.setVisibility(View.VISIBLE);
            }

            if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {

                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);

            } else {

                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {

        int orientation = getResources().getConfiguration().orientation;
        // Double tap is handled only in portrait. It toggles between the full layout and a
        // video-only view, and doubleTap and video_digital_scaled always change together.
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Paging is enabled in both branches of the toggle.
            mViewPager.setScrollble(true);
            if (doubleTap == false) {

                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                 // Re-fetched here before use; the other branch relies on this lookup having run
                 // first.
                 buttonlayout = findViewById(R.id.buttonlayout);

                buttonlayout.setVisibility(View.GONE);
                buttonlayout_landspace.setVisibility(View.GONE);
                icon_feature_layout.setVisibility(View.GONE);
                icon_feature_layout_landspace.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                roomInsideMainLayout.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);

                video_digital_scaled = true;
                textureView.setDoubleTap(true);

                // After 20 ms the picture is nudged 10 px against the sign of position. A position
                // of 0 leaves it unmoved.
                textureView.postDelayed(() -> {

                    if (position < 0) {
                        textureView.onMove(10, 0);
                    } else if (position > 0) {
                        textureView.onMove(-10, 0);
                    }

                }, 20);
                doubleTap = true;

            } else {


                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                buttonlayout.setVisibility(View.VISIBLE);
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                roomInsideMainLayout.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);

                video_digital_scaled = false;
                textureView.setDoubleTap(false);
                doubleTap = false;
                // Resetting position means the next entry into the video-only view applies no
                // nudge.
                position = 0;

            }
        }

        // The event is consumed in either orientation, so a landscape double tap does nothing
        // further.
        return true;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        switch (paramInt)
        {
            default:
                return super.onKeyDown(paramInt, paramKeyEvent);
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    // Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel appears. The
                    // media stream is adjusted rather than the ringer.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
                }
                // The key is consumed even when audioManager is null, so the system does not
                // adjust the ringer volume.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
                }
                return true;
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void finish() {

        super.finish();

        // Must follow super.finish() for this exit animation to replace the default one.
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }
}
