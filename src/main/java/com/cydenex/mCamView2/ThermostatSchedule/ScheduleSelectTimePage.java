package com.cydenex.mCamView2.ThermostatSchedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ScheduleSelectTimeLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.RoomScheduleSelectTimeViewModel;

import java.util.Locale;

/**
 * Adds or edits one period of a day's thermostat schedule: start and end time, and the mode
 * (home 1, sleep 2, away 4, or a custom temperature 255). The day and the edited point are the
 * ones the detail page selected in Realm. Save returns RESULT_OK once the period is stored; back
 * returns without a result.
 */
public class ScheduleSelectTimePage extends SVFragment {
    private static final int MODE_HOME = 1;
    private static final int MODE_SLEEP = 2;
    private static final int MODE_AWAY = 4;
    private static final int MODE_CUSTOM = 255;

    private ScheduleSelectTimeLayoutBinding binding;
    private RoomScheduleSelectTimeViewModel viewModel;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScheduleSelectTimeLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(RoomScheduleSelectTimeViewModel.class);

        setupPicker(binding.startHour, 23, viewModel.getStartHour(), viewModel::setStartHour);
        setupPicker(binding.startMin, 59, viewModel.getStartMin(), viewModel::setStartMin);
        setupPicker(binding.endHour, 23, viewModel.getEndHour(), viewModel::setEndHour);
        setupPicker(binding.endMin, 59, viewModel.getEndMin(), viewModel::setEndMin);

        // the schedule knows only these four modes (RoomScheduleSelectTimeViewModel.checkSelectedMode)
        binding.modeWake.setVisibility(View.GONE);
        checkMode(viewModel.getSelectedMode());
        binding.modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mode_home) viewModel.changeHouseModeValue(MODE_HOME);
            else if (checkedId == R.id.mode_sleep) viewModel.changeHouseModeValue(MODE_SLEEP);
            else if (checkedId == R.id.mode_away) viewModel.changeHouseModeValue(MODE_AWAY);
            else if (checkedId == R.id.mode_custom) viewModel.changeHouseModeValue(MODE_CUSTOM);
        });

        binding.temperatureAdd.setOnClickListener(v -> {
            viewModel.addCustomTemperature();
            refreshTemperature();
        });
        binding.temperatureLess.setOnClickListener(v -> {
            viewModel.lessCustomTemperature();
            refreshTemperature();
        });

        viewModel.getDoRefreshUIEvent().observe(getViewLifecycleOwner(), v -> refreshTemperature());
        viewModel.getUpdateDataInfoFinishEvent().observe(getViewLifecycleOwner(), v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        binding.backBt.setOnClickListener(v -> finish());
        binding.saveBt.setOnClickListener(v -> save());
        refreshTemperature();

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private interface IntSetter {
        void set(int value);
    }

    private static void setupPicker(NumberPicker picker, int max, int value, IntSetter setter) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(v -> String.format(Locale.US, "%02d", v));
        picker.setValue(Math.min(Math.max(value, 0), max));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> setter.set(newVal));
    }

    private void checkMode(int mode) {
        if (mode == MODE_HOME) binding.modeHome.setChecked(true);
        else if (mode == MODE_SLEEP) binding.modeSleep.setChecked(true);
        else if (mode == MODE_AWAY) binding.modeAway.setChecked(true);
        else if (mode == MODE_CUSTOM) binding.modeCustom.setChecked(true);
    }

    // Only a custom period carries its own temperature.
    private void refreshTemperature() {
        boolean custom = viewModel.getSelectedMode() == MODE_CUSTOM;
        binding.customTemperatureLayout.setVisibility(custom ? View.VISIBLE : View.GONE);
        if (custom && viewModel.getSetTemperature() == 0) {
            // a new custom period starts at the scale's lowest value
            viewModel.lessCustomTemperature();
        }
        String unit = viewModel.getThermostatScheduleInfo().getTemperatureScale() == 0 ? "°C" : "°F";
        binding.temperatureValue.setText(viewModel.getSetTemperature() + unit);
    }

    private void save() {
        int error = 0;
        if (!viewModel.checkSelectedMode()) error = R.string.schedule_select_mode_first;
        else if (!viewModel.checkTimesLogic()) error = R.string.schedule_time_setting_error;
        else if (!viewModel.canSetData()) error = R.string.schedule_too_many_time_settings;
        if (error != 0) {
            new AlertCustomDialog(getActivity())
                    .setMessage(error)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create().show();
            return;
        }
        viewModel.updateSetInfoData();
    }
}
