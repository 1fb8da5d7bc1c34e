package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.VideoSettingsData;

/**
 * Picks the brightness level 1 to 10 of the camera image, starting from the "VideoSettingsData"
 * argument, and returns it as "Brightness" when the page is left (0 when nothing was picked, which
 * VideoSettingsFragment ignores). SetSharpnessFragment is the same page for the sharpness.
 */
public class SetBrightnessFragment extends SVFragment {
    private static final int LEVELS = 10;
    // The level picked on this page, 1 to 10; 0 until a row is tapped.
    int returnedLevel = 0;

    public static SetBrightnessFragment newInstance(Bundle bundle) {
        SetBrightnessFragment fragment = new SetBrightnessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected int titleId() {
        return R.string.brightness;
    }

    protected String resultKey() {
        return "Brightness";
    }

    // VideoSettingsFragment fills the labels of levels 1, 5 and 10 with their names.
    protected String[] labels() {
        return VideoSettingsFragment.brightness;
    }

    protected int currentLevel(VideoSettingsData vsd) {
        return vsd.brightness;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_level, container, false);
        setSVFragmentView(view);
        view.setClickable(true);
        ((TextView) view.findViewById(R.id.title_txt)).setText(titleId());

        String[] items = new String[LEVELS];
        for (int i = 1; i <= LEVELS; i++) {
            String label = i < labels().length ? labels()[i] : null;
            items[i - 1] = (label == null || label.isEmpty()) ? String.valueOf(i) : label;
        }
        ListView list = view.findViewById(R.id.level_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        VideoSettingsData vsd = getArguments() == null ? null
                : (VideoSettingsData) getArguments().getSerializable("VideoSettingsData");
        if (vsd != null && currentLevel(vsd) >= 1 && currentLevel(vsd) <= LEVELS) {
            list.setItemChecked(currentLevel(vsd) - 1, true);
        }
        list.setOnItemClickListener((parent, v, position, id) -> returnedLevel = position + 1);
        view.findViewById(R.id.cancel_videoSettings).setOnClickListener(v -> returnLevel());
        return view;
    }

    @Override
    public void onBackPressed() {
        returnLevel();
    }

    private void returnLevel() {
        Intent result = new Intent();
        result.putExtra(resultKey(), returnedLevel);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
