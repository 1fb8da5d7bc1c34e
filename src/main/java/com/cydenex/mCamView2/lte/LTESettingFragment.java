package com.cydenex.mCamView2.lte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityLtesettingBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;
import com.cydenex.viewmodel.LTESettingActivityViewModel;

/**
 * The LTE settings of the selected camera: SIM PIN and APN (name, user, password) it uses, and
 * its SIM and signal state. They are read from the camera when the page opens; save writes them
 * back.
 */
public class LTESettingFragment extends SVFragment {
    private ActivityLtesettingBinding binding;
    private LTESettingActivityViewModel viewModel;

    public static LTESettingFragment newInstance(Bundle args) {
        LTESettingFragment fragment = new LTESettingFragment();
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
        binding = ActivityLtesettingBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LTESettingActivityViewModel.class);
        binding.setViewModel(viewModel);
        setupCustomTextFont(binding.relayout);
        binding.titleText.setText(R.string.network_lte_setting);

        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), v -> finish());
        viewModel.getGetSucessEvent().observe(getViewLifecycleOwner(), v -> dismissLoadingDialog());
        viewModel.getGetFailEvent().observe(getViewLifecycleOwner(), v -> {
            dismissLoadingDialog();
            showError(R.string.settings_updated_failed);
        });
        viewModel.getSetSucessEvent().observe(getViewLifecycleOwner(), v -> {
            dismissLoadingDialog();
            Toast.makeText(getActivity(), R.string.settings_updated, Toast.LENGTH_SHORT).show();
            finish();
        });
        viewModel.getSetFailEvent().observe(getViewLifecycleOwner(), v -> {
            dismissLoadingDialog();
            showError(R.string.settings_updated_failed);
        });

        binding.saveBtn.setOnClickListener(v -> {
            showLoadingDialog();
            viewModel.updateLTESetting(new QRCodeLTEDataSet(
                    binding.pinEdit.getText().toString(),
                    binding.apnEdit.getText().toString(),
                    binding.lteUsernameEdit.getText().toString(),
                    binding.ltePasswordEdit.getText().toString()));
        });

        showLoadingDialog();
        viewModel.getLTEDataFromCamera();

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void showError(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
