/*
 * Shows and edits a camera's scheduled reboot settings: an on/off toggle, a reboot time chosen
 * from a spinner, and a keep-alive toggle. The view model fetches the current values shortly after
 * the view is built. Its observed events then either fill the controls or show an error dialog
 * that closes the screen. Saving sends all three values back and closes on success. The visibility
 * of the update button serves as the unsaved-changes flag that backEvent checks before leaving.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.AutoRebootFragmentBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.viewmodel.AutoRebootViewModel;

public class AutoRebootFragment extends SVFragment {
    AutoRebootFragmentBinding binding;
    AutoRebootViewModel viewModel;
    CameraData cd;
    /**
     * The bundle must hold a serializable CameraData under the key "CameraData"; onCreateView
     * reads it with no null check.
     */
    public static AutoRebootFragment newInstance(Bundle bundle){
        AutoRebootFragment fragment = new AutoRebootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AutoRebootFragmentBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);
        viewModel = new ViewModelProvider(this).get(AutoRebootViewModel.class);
        cd = (CameraData) getArguments().getSerializable("CameraData");
        showLoadingDialog();
        // Click listeners fire only on user taps, not on setChecked from the fetch observer, so
        // loading the camera's values never marks the screen as changed.
        binding.tbAutoReboot.setOnClickListener(v -> binding.update.setVisibility(View.VISIBLE));
        // The time row follows the toggle even when the observer sets it, so the spinner is hidden
        // whenever auto reboot is off.
        binding.tbAutoReboot.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                binding.timeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.timeLayout.setVisibility(View.GONE);
            }
        });
        binding.tbKeepAlive.setOnClickListener(v -> binding.update.setVisibility(View.VISIBLE));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.time_hour,R.layout.room_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.timeSp.setAdapter(adapter);
        // Returning false lets the spinner still open its list; any touch counts as an edit, even
        // if the same item is picked again.
        binding.timeSp.setOnTouchListener((v, event) -> {
            binding.update.setVisibility(View.VISIBLE);
            return false;
        });
        binding.update.setOnClickListener(v->{
            showLoadingDialog();
            // The spinner position, not its text, is sent as the time, and the get observer feeds
            // the stored index back to setSelection, so reordering time_hour changes what is
            // saved.
            viewModel.setCameraAutoRebootStatus(cd.camId,cd.save_account,cd.save_password,
                    binding.tbAutoReboot.isChecked(),binding.timeSp.getSelectedItemPosition(),binding.tbKeepAlive.isChecked());
        });
        binding.cancel.setOnClickListener(v->backEvent());
        // Observers are attached before the delayed fetch, so its result cannot arrive unobserved.
        initObserverEvent();
        new Handler().postDelayed(() -> {
            viewModel.getCameraAutoRebootStatus(cd.camId, cd.save_account, cd.save_password);
        }, 300);
        // A clickable root consumes touches so they do not fall through to views underneath this
        // fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initObserverEvent(){
        viewModel.getCameraAutoRebootDone.observe(this,v->{
            dismissAllLoadingDialog();
            binding.tbAutoReboot.setChecked(viewModel.isAutoStatus());
            binding.timeSp.setSelection(viewModel.getTime());
            binding.tbKeepAlive.setChecked(viewModel.isKeepStatus());
        });

        viewModel.getCameraAutoRebootFail.observe(this,v->{
            dismissAllLoadingDialog();
            String msg = getResources().getString(R.string.get_settings_failed);
            new MessageDialog(getActivity(),"",msg)
                    .setCallback(i->{
                        finish();
                    })
                    .show();
        });

        // Code 23 gets the camera-offline message and any other code keeps the generic
        // get-settings text; either way the dialog callback closes the screen.
        viewModel.getCameraAutoRebootFailReason.observe(this,r->{
            dismissAllLoadingDialog();
            String title = getActivity().getResources().getText(R.string.warning).toString();
            String msg = getResources().getString(R.string.get_settings_failed);
            if(r.failReason == 23) {
                msg = getResources().getString(R.string.lvideo_camera_offline);
            }
            new MessageDialog(getActivity(),title,msg)
                    .setCallback(i->{
                        finish();
                    })
                    .show();
        });

        viewModel.setCameraAutoRebootDone.observe(this,s->{
            dismissAllLoadingDialog();
            finish();
        });

        viewModel.setCameraAutoRebootFail.observe(this,v->{
            dismissAllLoadingDialog();
            String msg = getResources().getString(R.string.settings_updated_failed);
            new MessageDialog(getActivity(),"",msg)
                    .setCallback(i->{
                        finish();
                    })
                    .show();
        });
    }

    /**
     * Yes saves and leaves closing to the set observers; No discards the edits and closes; with no
     * edits the screen closes at once.
     */
    private void backEvent(){
        if(binding.update.getVisibility() == View.VISIBLE){
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        showLoadingDialog();
                        viewModel.setCameraAutoRebootStatus(cd.camId,cd.save_account,cd.save_password,
                                binding.tbAutoReboot.isChecked(),binding.timeSp.getSelectedItemPosition(),binding.tbKeepAlive.isChecked());
                    })
                    .setNegativeButton(R.string.no,(dialog, which) ->{
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }
}
