package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.OtherSettingsScheduleDailyBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * The device's daily report e-mail (the day's SD card and LTE failure counts, sent with the alarm
 * mail settings): on / off and the time of day it is sent. Kept on the device as item
 * TYPE_DAILY_REPORT_TIME of the transparent request on channel 0: the minutes after midnight as a
 * 4-byte int, -1 when no report is sent. Arguments: "CameraData".
 */
public class EmailDailySettingFragment extends SVFragment {
    private OtherSettingsScheduleDailyBinding binding;
    private CameraData cd;
    private int minutes = 8 * 60;

    public static EmailDailySettingFragment newInstance(Bundle args) {
        EmailDailySettingFragment fragment = new EmailDailySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OtherSettingsScheduleDailyBinding.inflate(inflater);
        cd = (CameraData) getArguments().getSerializable("CameraData");
        setupCustomTextFont(binding.relayout);
        // a report has one sending time, no end
        binding.endTimeLayout.setVisibility(View.GONE);
        binding.backBt.setOnClickListener(v -> onBackPressed());
        binding.updateBt.setOnClickListener(v -> save());
        binding.dailyToggleButton.setOnCheckedChangeListener((b, on) -> binding.startTimeLayout.setEnabled(on));
        binding.startTimeLayout.setOnClickListener(v -> new TimePickerDialog(getActivity(), (p, hour, minute) -> {
            minutes = hour * 60 + minute;
            showTime();
        }, minutes / 60, minutes % 60, true).show());
        showTime();
        load();
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void showTime() {
        binding.startTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
    }

    private byte[] request(boolean set, int value) {
        TLVArray items = new TLVArray();
        items.add(new TLV(Enumerations.TYPE_DAILY_REPORT_TIME, value, TLV.VERSION.TWO));
        return ZwaveRequestDataFactory.transparentRequest(0, cd.camId, cd.save_account, cd.save_password, set, items.toByteArray());
    }

    private void load() {
        byte[] request = request(false, -1);
        showLoadingDialog();
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, 0xFE);
            Integer value = null;
            if (reply != null && new CameraFailReasonParseData(reply).responseCode == 0) {
                for (TLV outer : new GSScMessage(reply).getTlvs()) {
                    if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
                    for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                        if (item.getType() == Enumerations.TYPE_DAILY_REPORT_TIME && item.getBuffer().length >= 4) {
                            value = ByteBuffer.wrap(item.getBuffer()).getInt();
                        }
                    }
                }
            }
            final Integer result = value;
            post(() -> {
                dismissLoadingDialog();
                if (result == null) {
                    showMessage(R.string.get_settings_failed);
                    return;
                }
                boolean on = result >= 0 && result < 24 * 60;
                if (on) minutes = result;
                binding.dailyToggleButton.setChecked(on);
                binding.startTimeLayout.setEnabled(on);
                showTime();
            });
        }).start();
    }

    private void save() {
        byte[] request = request(true, binding.dailyToggleButton.isChecked() ? minutes : -1);
        showLoadingDialog();
        new Thread(() -> {
            byte[] reply = SettingsForm.exchange(request, 0xFE);
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            post(() -> {
                dismissLoadingDialog();
                if (ok) {
                    Toast.makeText(getActivity(), R.string.settings_updated, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showMessage(R.string.settings_updated_failed);
                }
            });
        }).start();
    }

    private void post(Runnable r) {
        if (getView() != null) getView().post(() -> {
            if (isAdded()) r.run();
        });
    }

    private void showMessage(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
