package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;

/**
 * When a scene runs, as a page of the scene editor: always (method 8), in a house mode (16, with
 * "houseMode" 0x01 home, 0x04 away or 0x02 sleep), or on a schedule, which the every-day,
 * every-week and fixed-time pages pick (methods 1, 2 and 4). The chosen "schedule_method_value"
 * and the picked times go back to the page that started it, as those pages return them.
 */
public class SceneWhenSelectionFragment extends SVFragment {
    private static final int PICK_TIME = 1;

    private static final int[] labels = {R.string.scene_when_always, R.string.show_house_mode_home,
            R.string.show_house_mode_away, R.string.show_house_mode_sleep,
            R.string.schedule_schedule_every_day, R.string.schedule_schedule_every_week,
            R.string.schedule_schedule_fixed_time};
    // For each row: the schedule method, and the house mode for method 16.
    private static final int[][] choices = {{8, 0}, {16, 0x01}, {16, 0x04}, {16, 0x02}, {1, 0}, {2, 0}, {4, 0}};

    private Bundle args;

    public static SceneWhenSelectionFragment newInstance(Bundle bundle) {
        SceneWhenSelectionFragment fragment = new SceneWhenSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments() == null ? new Bundle() : getArguments();
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) items[i] = getString(labels[i]);
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> choose(choices[position][0], choices[position][1]));
        setSVFragmentView(list);
        return list;
    }

    private void choose(int method, int houseMode) {
        if (method == 8 || method == 16) {
            Intent result = new Intent();
            result.putExtra("schedule_method_value", method);
            if (method == 16) result.putExtra("houseMode", houseMode);
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }
        // The time pages get this page's arguments (CameraData, the current times if any).
        Bundle bundle = new Bundle(args);
        bundle.putInt("schedule_method_value", method);
        startFragmentForResult(R.id.rightFrameLayout, method == 1 ? SceneEveryDayFragment.newInstance(bundle)
                : method == 2 ? SceneEveryWeekFragment.newInstance(bundle) : SceneFixedTimeFragment.newInstance(bundle), PICK_TIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled time page leaves the choice open.
        if (requestCode == PICK_TIME && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
