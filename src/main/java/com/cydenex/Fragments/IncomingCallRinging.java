/*
 * Shows an incoming-call screen for one camera. When the view is created, it plays a looping
 * doorbell sound, vibrates, or does both according to the phone's ringer mode. Accepting,
 * rejecting, or letting 45 seconds pass each post an EventMessage addressed to IncomingCallPage on
 * the default EventBus, with the boolean callStatus, which is true only for accept. onDestroyView
 * cancels the timer and stops vibration and sound, so removing the view ends all ringing.
 */
package com.cydenex.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBinding;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 來電響鈴畫面，依手機模式響鈴或震動，使用者可接聽或拒接。
 */
public class IncomingCallRinging extends Fragment {
    private IncomingCallRingingBinding binding;
    private Vibrator vibrator;
    private Timer countDownTimer;
    /**
     * Delay in milliseconds passed to Timer.schedule: 45000 gives the 45 seconds after which the
     * call counts as unanswered.
     */
    private final int comingCallSecond = 45000;//毫秒
    /**
     * The name is copied into the view only in onCreateView, so setCameraName must be called
     * before the view is created, or the label stays empty.
     */
    private String cameraName = "";
    private MediaPlayer mMediaPlayer;

    //設定畫面上顯示的cameraName
    public void setCameraName(String s) {
        cameraName = s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.incoming_call_ringing, container, false);
        //檢查手機現在的模式
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        // Silent mode matches neither case, so the screen appears without sound or vibration, but
        // the timeout still starts.
        switch(mode){
            case AudioManager.RINGER_MODE_VIBRATE:
                //震動模式
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                //鈴聲模式
                startAlarm();
                startVibrate();
                break;
        }
        setupTimer();
        // Pressing darkens the button with a gray filter, and releasing clears it and posts
        // callStatus true. Returning true consumes every touch event on the button.
        binding.accept.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                binding.accept.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (event.getAction() == MotionEvent.ACTION_UP){
                binding.accept.getBackground().clearColorFilter();
                EventMessage msg = new EventMessage(IncomingCallRinging.class.getName(), IncomingCallPage.class.getName());
                msg.putBoolean("callStatus", true);
                EventBus.getDefault().post(msg);
            }
            return true;
        });

        // This gives the same press feedback as accept, but release posts callStatus false, the
        // same value the timeout sends.
        binding.cancel.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                binding.cancel.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (event.getAction() == MotionEvent.ACTION_UP){
                binding.cancel.getBackground().clearColorFilter();
                EventMessage msg = new EventMessage(IncomingCallRinging.class.getName(), IncomingCallPage.class.getName());
                msg.putBoolean("callStatus", false);
                EventBus.getDefault().post(msg);
            }
            return true;
        });
        binding.camNameText.setText(cameraName);
        binding.appNameText.setText(getApplicationName(getActivity()));
        return binding.getRoot();
    }

    // 45秒沒有接電話，自動關閉IncomingCall.
    private void setupTimer() {
        // The task runs on the timer's own background thread, so the missed-call message is posted
        // from that thread, not the main thread.
        countDownTimer = new Timer(false);
        // The task fires once and does not repeat. If the view is destroyed first, stopTimer
        // cancels it, so no late message is posted.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventMessage msg = new EventMessage(IncomingCallRinging.class.getName(), IncomingCallPage.class.getName());
                //沒接電話
                msg.putBoolean("callStatus", false);
                EventBus.getDefault().post(msg);
            }
        }, comingCallSecond);
    }

    @Override
    public void onDestroyView() {
        Log.e("IncomingCallRinging", "onDestroyView!!!");
        stopTimer();
        stopViberate();
        stopAlarm();
        super.onDestroyView();
    }

    private void stopTimer() {
        countDownTimer.cancel();
    }

    private void startVibrate() {
        if (vibrator==null)
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat index 0, the pattern starts over after each pass, so vibration continues
        // until stopViberate cancels it.
        long[] pattern = {1000, 1400};   //震動持續時間依次型式為：間隔、震動、間隔、震動......

        if (vibrator != null) {
            vibrator.vibrate(pattern, 0);
        }
    }

    private void stopViberate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void startAlarm() {
        // If create yields no player, the calls below throw, and the catch only prints the error,
        // which leaves the screen silent.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.doorbell);
        try {
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAlarm() {
        // This stops, frees and clears the looping player, but the isPlaying check means it acts
        // only while sound is still playing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //取得系統預設的鈴聲Uri
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
    }

    public String getApplicationName(Context context) {
        // Reads the app's display label from the package manager. It is shown as the app name on
        // the call screen.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
