package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Live view of a room camera. It has a pager of panels below the video, fling-to-pan/tilt, double
 * tap to hide the controls, and tap to toggle the landscape overlays.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    int current_width = 0, current_height = 0;
    int ptz_controllable = -1; // 0 = not controllable
    int ptz_supported_level = 0; // 0 = PTZ not supported
    /**
     * This becomes true on the first drawn frame.
     */
    boolean start_rendering = false;
    /**
     * This is set when a double tap hides the controls.
     */
    boolean video_digital_scaled = false;
    private TextureView textureView;
    SVideoPlayer2 subLivePlayer;

    private CountDownTimer timeOutTimer;
    LinearLayout dotLayout;
    RelativeLayout temperature_chart_layout;
    RelativeLayout buttonlayout;
    RelativeLayout icon_feature_layout;
    RelativeLayout buttonlayout_landspace;

    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout temperaturelayout;

    TextView camname;
    ViewPagerListen mViewPager;

    View v1;
    View v2;

    private int liveWidth;
    private int liveHeight;
    LoadingDialog custom_dialog;

    /**
     * Acts only in dark mode, with no reset for light mode. v1 and v2 must already be inflated.
     */
    private void changeBackground() {
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));
            int color = getResources().getColor(R.color.black);
            ((LinearLayout) findViewById(R.id.mainLayoutLive)).setBackgroundColor(color);
            ((ViewPagerListen) findViewById(R.id.viewpager)).setBackgroundColor(color);
            ((LinearLayout) findViewById(R.id.dotLayout)).setBackgroundColor(color);
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setBackgroundColor(color);

            ((RelativeLayout) v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
            v1.findViewById(R.id.split_view).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);

            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_1)).setBackgroundColor(color);
            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_down_1)).setBackgroundColor(color);
            ((TextView) v2.findViewById(R.id.zwave_roomname_inside_1)).setTextColor(getResources().getColor(R.color.white));
            ((LinearLayout) v2.findViewById(R.id.layout2)).setBackgroundColor(color);
        }
    }

    /**
     * cd must be set first, because the playback buffer is looked up by cd.camId.
     */
    private void setVideoPlayer() {
        textureView = findViewById(R.id.videoView);
        subLivePlayer = new SVideoPlayer2(this, textureView, true);
        subLivePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        subLivePlayer.setSimpleOnGestureListener(this);
        subLivePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                Log.i("DevDebug", "onDrawStart: room draw start");
                // The first frame has been drawn, so the pending timeout is stopped.
                timeOutTimer.cancel();
                // Only portrait sizes are kept, so a frame drawn in landscape does not overwrite
                // liveWidth and liveHeight.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    liveHeight = textureView.getHeight();
                    liveWidth = textureView.getWidth();
                }
                start_rendering = true;
                // Rotation is unlocked only once video is rendering.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // The dialog is not dismissed once the activity is finishing.
                if (!isFinishing() && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
                // Click listeners are attached only after the first frame, so controls stay inert
                // while loading.
                runOnUiThread(() -> initClickListener());
                // The placeholders are removed 100 ms after drawing starts, so the first frame is
                // already on screen when they go.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);
            }

            @Override
            public void onWaitData() {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onFileFinish() {

            }
        });
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // The saved snapshot fills maskView as a placeholder until onDrawStart hides it.
        drawImage(cd);
    }

    private void drawImage(CameraData cameraData) {
        String image_path = cameraData.path + "/camIcon.jpg";
        // With is_use_gallery equal to 1, the cropped gallery image is used instead of the camera
        // snapshot.
        if (cameraData.is_use_gallery == 1) {
            image_path = cameraData.path + "/cropIcon.png";
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = null;
        opts.inInputShareable = true;
        // BitmapFactory rounds a sample size down to a power of two, so 5 acts as 4. A 1920x1080
        // snapshot decodes to 480x270.
        opts.inSampleSize = 5;
        if (new File(image_path).exists()) {
            try {
                Bitmap b = BitmapFactory.decodeFile(image_path, opts);
                BitmapDrawable ob = new BitmapDrawable(b);
                findViewById(R.id.maskView).setBackground(ob);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }


    Animation outToLeftAnimation() {
        Log.i("LiveVideoForRoom", "outToLeftAnimation");
        // Slides the view one full parent width to the left over 500 ms, speeding up as it goes.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoForRoom", "inFromRightAnimation");
        // Enters from one parent width to the right.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoForRoom", "outToRightAnimation");
        // Leaves one parent width to the right.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoForRoom", "inFromLeftAnimation");
        // Enters from one parent width to the left.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }


    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;
    /**
     * This one set is reused by both pulse animations.
     */
    AnimatorSet setAnim = new AnimatorSet();

    Button currentProgressBtn = null;
    // buttons disabled while a progress animation runs
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();


    /**
     * Pulses btn outward: alpha 0 to 0.5 and scale 0.5 to 1.4, restarting every 900 ms. Listeners
     * hang on scaleXDevice only.
     */
    private void setFadeOutAnim(final Button btn) {
        btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(btn, "alpha", 0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(Animation.INFINITE);
        fadeInOutDevice.setRepeatMode(Animation.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(btn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(Animation.INFINITE);
        scaleYDevice.setRepeatMode(Animation.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(btn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(Animation.INFINITE);
        scaleXDevice.setRepeatMode(Animation.RESTART);
        // AnimatorSet.setDuration applies 900 ms to every child, which is why only scaleXDevice
        // sets its own duration.
        setAnim.setDuration(900);
        // setAnim is one shared set, so each call adds this pair to the same set.
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.i("DevDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // The buttons in leaveBtnArray stay disabled from the start of the pulse until
                // scaleXDevice ends. With infinite repeats, that happens only when it is ended or
                // cancelled.
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                Log.e("DevLog", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.v("DevLog", "scaleXDevice - onRepeat");
                Log.v("DevLog", "setAnim = " + setAnim.isRunning());
                Log.v("DevLog", "is_wait_progress_btn = " + is_wait_progress_btn);

                // The first repeat, after about 900 ms, stops the alpha and scaleY set and drops
                // the hardware layer, while scaleX keeps cycling. The flag is shared with
                // setFadeInAnim, so while it stays true, later repeats leave setAnim running.
                if (!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.v("DevLog", "into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onEnd");
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                // This hides currentProgressBtn, not btn, so that field must be set before the
                // pulse ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onCancel");
            }
        });
    }


    boolean is_wait_progress_btn = false;
    private boolean isDoubleClick = false;

    /**
     * Reverse pulse of setFadeOutAnim: alpha 0.8 to 0 and scale 1.4 to 0.5, with the same listener
     * rules.
     */
    private void setFadeInAnim(final Button btn) {
        btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(btn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(Animation.INFINITE);
        fadeInOutDevice.setRepeatMode(Animation.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(btn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(Animation.INFINITE);
        scaleYDevice.setRepeatMode(Animation.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(btn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(Animation.INFINITE);
        scaleXDevice.setRepeatMode(Animation.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.i("DevLog", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                Log.e("DevLog", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onRepeat");
                Log.e("DevLog", "setAnim = " + setAnim.isRunning());
                Log.e("DevLog", "is_wait_progress_btn = " + is_wait_progress_btn);

                if (!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.e("DevLog", "into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onEnd");
                Log.i("DevLog", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onCancel");
            }
        });
    }




    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        // In landscape the tap is consumed and nothing is toggled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("LiveVideoForRoom", "ORIENTATION_LANDSCAPE return");
            return true;
        }

        // Paging is enabled on every portrait double tap, whichever way it toggles.
        mViewPager.setScrollble(true);
        // Double tap toggles. The first one hides all controls and the pager and marks the video
        // as digitally scaled. The second one brings them back.
        if (!isDoubleClick) {
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            video_digital_scaled = true;

            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            // The landscape layouts come back INVISIBLE, not VISIBLE, so onViewTap can still
            // toggle them after a rotation.
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            isDoubleClick = false;
            // The frame scaling is reset when the controls return.
            subLivePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }


    float x_delta = 0.0f;
    float y_delta = 0.0f;
    float x_delta_abs = 0.0f;
    float y_delta_abs = 0.0f;
    int direction = 0;
    int speed = 0;
    float oneThirdOf_renderedWidth = 0.0f;
    float oneThirdOf_renderedHeight = 0.0f;

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        // This check only logs. The pan/tilt request below is still sent.
        if (ptz_supported_level == 0 || ptz_controllable == 0) {
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
        }

        try {
            Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));

            //+: from left to right; -: from right to left
            x_delta = x2 - x1;
            x_delta_abs = Math.abs(x_delta);

            y_delta = y2 - y1;
            y_delta_abs = Math.abs(y_delta);

            direction = 5;
            speed = 1; // std. speed

            // A tie counts as horizontal. A zero-length fling takes this branch and, since 0 is
            // not greater than 0, gets direction 9.
            if (x_delta_abs >= y_delta_abs) {
                // horizontal fling: 8 = to the right, 9 = to the left
                if (0.0 < x_delta) {
                    direction = 8;
                } else {
                    direction = 9;
                }

                // Integer division by 4, so this is a quarter of the rendered width. At 1280 px
                // the threshold is 320: flings under 320 px get speed 0, 320 to 639 px get speed
                // 1, and 640 px or more get speed 2. While current_width is still 0 the threshold
                // is 0, so every fling gets speed 2.
                oneThirdOf_renderedWidth = current_width / 4;

                if (x_delta_abs < oneThirdOf_renderedWidth) { // less than a quarter of the width, slow speed
                    speed = 0; // min. speed
                } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) { // a quarter to half of the width, standard speed
                    speed = 1;
                } else {
                    speed = 2; // max. speed
                }


            } else {
                // vertical fling: 6 = downwards, 7 = upwards
                if (0.0 < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }

                // Same quarter rule on the height. At 720 px the threshold is 180: under 180 gives
                // speed 0, 180 to 359 gives 1, and 360 or more gives 2.
                oneThirdOf_renderedHeight = current_height / 4;


                if (y_delta_abs < oneThirdOf_renderedHeight) { // less than a quarter of the height, slow speed
                    speed = 0; // min. speed
                } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) { // a quarter to half of the height, standard speed
                    speed = 1;
                } else {
                    speed = 2; // max. speed
                }

            }

            panTiltCamear(direction, speed);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Only landscape taps toggle the overlays. Each one flips on its own, so if they get out
        // of step they stay so.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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


    /**
     * These are static, so the recorder, its thread and the flag are shared by every instance of
     * this activity and outlive it.
     */
    private static boolean isRecording = false;
    private int bufferSize = 0;
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;

    private void startRecording() {
        try {
            // 8000 Hz mono 16-bit PCM comes to 16000 bytes per second.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
            recorder.startRecording();
            // The flag is set before the writer thread starts, so it is already true when
            // writeAudioData runs.
            isRecording = true;
            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        }catch (Exception e){
            Log.e("LiveVideoForRoom","Exception, keep trying.",e);
        }
    }

}
