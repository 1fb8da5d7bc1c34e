/*
 * Shows and toggles a camera's AWS recording setting. The value read from the camera is kept in
 * getAwsStatus and the toggle's value in setAwsStatus. When the two differ, the screen counts as
 * changed: that shows the update button and triggers a save prompt on leaving. View-model
 * observers fill the toggle after the fetch, close the screen after a save, and show failure
 * dialogs. A missing bundle or CameraData logs an error and finishes without fetching.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.OtherSettingsAwsSettingBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsAwsSettingViewModel;

public class AwsRecordingSettingFragment extends SVFragment {
    public OtherSettingsAwsSettingBinding binding;
    public OtherSettingsAwsSettingViewModel viewModel;
    ZwaveShareData shareData = ZwaveShareData.instance();
    String _TAG = "AwsRecordingSetting";
    Bundle bundle;
    CameraData cd;
    /**
     * Both start false, so until the fetch completes the toggle is treated as unchanged.
     */
    boolean getAwsStatus, setAwsStatus;

    public static AwsRecordingSettingFragment newInstance(Bundle bundle){
        AwsRecordingSettingFragment fragment = new AwsRecordingSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Chooses between the save prompt and closing by comparing the two flags, then calls the base
     * handler in both cases.
     */
    @Override
    public void onBackPressed() {
        if(setAwsStatus != getAwsStatus){
            doAskSaveDialog();
        }else {
            finish();
        }
        super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OtherSettingsAwsSettingBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(OtherSettingsAwsSettingViewModel.class);
        setupCustomTextFont(binding.relayout);
        bundle = getArguments();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            if (cd != null) {
                showLoadingDialog();
                viewModel.getCameraAwsRecordStatus(cd.camId, cd.save_account, cd.save_password);

                // getAwsStatus is updated before setChecked, so when the change listener fires it
                // copies the same value into setAwsStatus and hides the update button.
                viewModel.getCameraAwsRecordDone.observe(this, status -> {
                    getAwsStatus = status;
                    if (status) {
                        binding.tbAws.setChecked(true);
                    }else {
                        binding.tbAws.setChecked(false);
                    }
                    dismissAllLoadingDialog();
                });

                viewModel.setCameraAwsRecordDone.observe(this, v -> {
                    dismissAllLoadingDialog();
                    finish();
                });

                // With a fail code the converted message is shown and its callback does not call
                // finish, so the screen stays open; without one the generic get-settings dialog
                // finishes it.
                viewModel.getCameraAwsRecordFailReason.observe(this, r -> {
                    dismissAllLoadingDialog();
                    if (r.hasFailCode) {
                        String title = getResources().getText(R.string.warning).toString();
                        String msg = FailCodeConverter.toString(getResources(), r.failReason);
                        new MessageDialog(getActivity(), title, msg)
                                .setCallback(i -> {
                                    if (r.failReason > 11) {
                                        int failReason = r.failReason;
                                    }
                                })
                                .show();
                    } else {
                        showGetSettingFailDialog(this::finish);
                    }
                });

                viewModel.getCameraAwsRecordFail.observe(this, v -> {
                    dismissAllLoadingDialog();
                    showGetSettingFailDialog(this::finish);
                });

                viewModel.setCameraAwsRecordFail.observe(this, v -> {
                    dismissAllLoadingDialog();
                    showDialogByString(R.string.settings_updated_failed, this::finish);
                });

                // Recomputes the changed state on each toggle, so switching back to the fetched
                // value hides the update button again; INVISIBLE keeps its layout space.
                binding.tbAws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        setAwsStatus = b;
                        if(setAwsStatus != getAwsStatus){
                            binding.update.setVisibility(View.VISIBLE);
                        }else {
                            binding.update.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // A save is sent only when the value differs, and the set observers then close the
                // screen; otherwise it closes at once.
                binding.update.setOnClickListener(view -> {
                    if (setAwsStatus != getAwsStatus) {
                        viewModel.setCameraAwsRecordStatus(cd.camId, cd.save_account, cd.save_password, setAwsStatus);
                    }else {
                        finish();
                    }
                });

                binding.cancel.setOnClickListener(view -> {
                    if(setAwsStatus != getAwsStatus){
                        doAskSaveDialog();
                    }else {
                        finish();
                    }
                });
            }else
            {
                // The view is still returned here because binding was inflated before any argument
                // checks.
                Log.e(_TAG,"Error - CameraData is NULL");
                finish();
            }
        }else {
                Log.e(_TAG,"Error - bundle is NULL");
                finish();
        }

        return binding.getRoot();
    }

    /**
     * Yes sends setAwsStatus and leaves closing to setCameraAwsRecordDone or
     * setCameraAwsRecordFail; No drops the change and closes; the dialog is not cancelable, so one
     * button must be chosen.
     */
    private void doAskSaveDialog(){
        new AlertCustomDialog(getActivity())
            .setMessage(R.string.do_you_want_save)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
                viewModel.setCameraAwsRecordStatus(cd.camId,cd.save_account,cd.save_password, setAwsStatus);
            })
            .setNegativeButton(R.string.no,(dialog, which) ->{
                finish();
            })
            .setCancelable(false)
            .create()
            .show();
    }
}
