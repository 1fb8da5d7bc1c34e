package com.cydenex.mCamView2.ZwaveReset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityZwaveResetBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.ZwaveResetActivityViewModel;

/**
 * Resets the selected gateway's Z-Wave network to factory state (every paired device is
 * dropped). The reset is asked once more before it is sent; the page shows its progress and tells
 * the result.
 */
public class ZwaveResetFragment extends SVFragment {
    private ActivityZwaveResetBinding binding;
    private ZwaveResetActivityViewModel viewModel;

    public static ZwaveResetFragment newInstance(Bundle args) {
        ZwaveResetFragment fragment = new ZwaveResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // leaving while the gateway resets would hide its answer
        if (viewModel != null && viewModel.getCurrentState() == ZwaveResetActivityViewModel.STATE.RESETTING) return;
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityZwaveResetBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(ZwaveResetActivityViewModel.class);
        setupCustomTextFont(binding.relayout);

        binding.titleText.setText(R.string.othersetting_zwave_reset);
        binding.resetMsg.setText(getString(R.string.zwave_reset_message, viewModel.getCameraInfo().getName()));
        binding.backBtn.setOnClickListener(v -> onBackPressed());
        binding.resetBtn.setOnClickListener(v -> askReset());

        viewModel.getStateChangeEvent().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case RESETTING:
                    binding.resetBtn.setEnabled(false);
                    showLoadingDialog();
                    break;
                case SUCESS:
                    dismissLoadingDialog();
                    binding.resetBtn.setEnabled(true);
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.zwave_reset_success)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .setCancelButtonGone()
                            .create().show();
                    break;
                case FAIL:
                    dismissLoadingDialog();
                    binding.resetBtn.setEnabled(true);
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.error)
                            .setMessage(R.string.zwave_operation_failed)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                    break;
                default:
                    break;
            }
        });

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void askReset() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.zwave_reset_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> viewModel.doReset())
                .setNegativeButton(R.string.no, null)
                .create().show();
    }
}
