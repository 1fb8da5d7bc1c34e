package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.EasyHomes.HotkeyItemSelectFragment;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.ThenSelectionFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

/**
 * The page that adds a "then" action to the selected scene or hotkey, as the page setting says
 * which one is being edited. A scene gets the action grid (ThenSelectionFragment) under this
 * page's title bar; a hotkey gets the hotkey action picker (HotkeyItemSelectFragment), which has
 * its own. The page closes with RESULT_OK once an action is added, or when left.
 */
public class SceneThenSelectionFragment extends SVFragment {
    private boolean closing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_then_selection_page, container, false);
        setSVFragmentView(view);
        view.setClickable(true);

        // The same activity-scoped model the action grid adds through.
        ZwaveSceneThenSeleteViewModel viewModel = new ViewModelProvider(requireActivity()).get(ZwaveSceneThenSeleteViewModel.class);
        boolean forHotkey = viewModel.getStatusIsHotKeyformSceneThenPageSouse();
        Fragment picker;
        if (forHotkey) {
            view.findViewById(R.id.scene_then_title_bar).setVisibility(View.GONE);
            picker = HotkeyItemSelectFragment.newInstance(new Bundle());
        } else {
            Button back = view.findViewById(R.id.scene_then_back_btn);
            back.setText(R.string.back);
            back.setOnClickListener(v -> close());
            ((TextView) view.findViewById(R.id.scene_then_title)).setText(R.string.scene_then);
            picker = ThenSelectionFragment.newInstance(new Bundle());
            viewModel.showSceneIfThenWhen.observe(getViewLifecycleOwner(), added -> close());
        }
        // The hotkey picker closes itself (after adding or on back), removing itself; this page goes
        // with it. When the activity goes, the picker is destroyed without being removed.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == picker && f.isRemoving() && !closing) close();
            }
        }, false);
        // Tagged by class name: that is how the hotkey picker finds itself to close.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.scene_then_selection_container, picker, picker.getClass().getName())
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
