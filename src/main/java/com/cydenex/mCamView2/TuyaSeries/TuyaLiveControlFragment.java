package com.cydenex.mCamView2.TuyaSeries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The portrait control page under a Tuya camera's live video: sound, talk, snapshot and record
 * buttons. A tap is posted to TuyaLiveVideoActivity as an EventMessage flag (TUYA_MUTE,
 * TUYA_SPEAK, TUYA_PHOTO, TUYA_RECORD); the activity sets the buttons' icons through binding.
 */
public class TuyaLiveControlFragment extends Fragment {
    public Views binding;

    /** The page's buttons. */
    public static class Views {
        public final View root;
        public final ImageView mute;
        public final ImageView speak;
        public final ImageView photo;
        public final ImageView record;

        Views(View root) {
            this.root = root;
            mute = root.findViewById(R.id.mute);
            speak = root.findViewById(R.id.speak);
            photo = root.findViewById(R.id.photo);
            record = root.findViewById(R.id.record);
        }
    }

    public static TuyaLiveControlFragment newInstance(Bundle args) {
        TuyaLiveControlFragment fragment = new TuyaLiveControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Views(inflater.inflate(R.layout.tuya_live_control, container, false));
        binding.mute.setOnClickListener(v -> post("TUYA_MUTE"));
        binding.speak.setOnClickListener(v -> post("TUYA_SPEAK"));
        binding.photo.setOnClickListener(v -> post("TUYA_PHOTO"));
        binding.record.setOnClickListener(v -> post("TUYA_RECORD"));
        return binding.root;
    }

    private void post(String flag) {
        EventMessage msg = new EventMessage(TuyaLiveControlFragment.class.getName(), TuyaLiveVideoActivity.class.getName());
        msg.putBoolean(flag, true);
        EventBus.getDefault().post(msg);
    }
}
