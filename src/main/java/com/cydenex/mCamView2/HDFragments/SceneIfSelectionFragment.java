package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.IfSelectionFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

/**
 * The page that adds an "if" condition to the selected scene: the device and room grid
 * (IfSelectionFragment) under a title bar, in the page layout of the "then" selection. The page
 * closes with RESULT_OK once a condition is added, or when left.
 */
public class SceneIfSelectionFragment extends SVFragment {
    private boolean closing;

    public static SceneIfSelectionFragment newInstance(Bundle bundle) {
        SceneIfSelectionFragment fragment = new SceneIfSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_then_selection_page, container, false);
        setSVFragmentView(view);
        view.setClickable(true);

        // The activity-scoped model the grid adds through; it reports each added condition.
        ZwaveSceneThenSeleteViewModel viewModel = new ViewModelProvider(requireActivity()).get(ZwaveSceneThenSeleteViewModel.class);
        viewModel.showSceneIfThenWhen.observe(getViewLifecycleOwner(), added -> close());
        Button back = view.findViewById(R.id.scene_then_back_btn);
        back.setText(R.string.back);
        back.setOnClickListener(v -> close());
        ((TextView) view.findViewById(R.id.scene_then_title)).setText(R.string.scene_if);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.scene_then_selection_container, IfSelectionFragment.newInstance(new Bundle()))
                .commit();
        return view;
    }

    private void close() {
        if (closing) return;
        closing = true;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
