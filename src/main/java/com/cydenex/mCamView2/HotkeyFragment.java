package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

/**
 * The hotkeys of the selected gateway as a grid of buttons, each in its own colour; tapping one
 * runs it on the gateway. HouseModeWithHotkeyFragment posts an EventMessage with "RefreshHotkey"
 * to this class whenever the hotkey list changes, and the grid is then rebuilt.
 */
public class HotkeyFragment extends SVFragment {
    private static final int COLUMNS = 3;

    private HouseModeWithHotkeyViewModel viewModel;
    private GridLayout grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(HouseModeWithHotkeyViewModel.class);
        ScrollView root = new ScrollView(getActivity());
        grid = new GridLayout(getActivity());
        grid.setColumnCount(COLUMNS);
        root.addView(grid);
        viewModel.getActionHotkeyEvent().observe(getViewLifecycleOwner(), hotkeyInfo ->
                Toast.makeText(getActivity(), "Do Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show());
        showHotkeys();
        return root;
    }

    private void showHotkeys() {
        grid.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (HotkeyInfo hotkey : viewModel.getTotalHotkey()) {
            Button button = new Button(getActivity());
            button.setText(hotkey.getHotkeyName());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(hotkey.getBackgroundColor());
            button.setOnClickListener(v -> viewModel.doActionHotkeyEvent(hotkey));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            grid.addView(button, params);
        }
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        if (HotkeyFragment.class.getName().equals(event.getReciveClass())
                && Boolean.TRUE.equals(event.getBoolean("RefreshHotkey")) && grid != null) {
            showHotkeys();
        }
    }
}
