/*
 * Shows and edits a camera's automatic Wi-Fi reboot setting: an on/off toggle plus a reboot time
 * taken from the wifi_reboot_time spinner. Observers are registered first. The view model's fetch
 * is then posted 300 ms later, and its result fills the controls or opens a dialog that closes the
 * screen. Saving sends the toggle and the spinner position, and closes on success. The update
 * button becomes visible on any user touch and marks unsaved edits for backEvent.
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
import com.cydenex.mCamView2.databinding.AutoWifiRebootFragmentBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.viewmodel.AutoWifiRebootViewModel;

public class AutoWifiRebootFragment extends SVFragment {
    AutoWifiRebootFragmentBinding binding;
    AutoWifiRebootViewModel viewModel;
    CameraData cd;
    /**
     * Callers must put a serializable CameraData under "CameraData" in the bundle; it is
     * dereferenced without a check.
     */
    public static AutoWifiRebootFragment newInstance(Bundle bundle){
        AutoWifiRebootFragment fragment = new AutoWifiRebootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AutoWifiRebootFragmentBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);
        viewModel = new ViewModelProvider(this).get(AutoWifiRebootViewModel.class);
        cd = (CameraData) getArguments().getSerializable("CameraData");

        showLoadingDialog();
        // Only a user click reveals the update button; setChecked from the fetch observer does
        // not, so freshly loaded values are not treated as edits.
        binding.tbAutoWifiReboot.setOnClickListener(v -> binding.update.setVisibility(View.VISIBLE));

        // Hides the time row whenever Wi-Fi reboot is off, including after the observer restores
        // the saved state.
        binding.tbAutoWifiReboot.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                binding.timeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.timeLayout.setVisibility(View.GONE);
            }
        });
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.wifi_reboot_time,R.layout.room_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.timeSp.setAdapter(adapter);
        // Returning false lets the spinner still handle the touch and open its dropdown.
        binding.timeSp.setOnTouchListener((v, event) -> {
            binding.update.setVisibility(View.VISIBLE);
            return false;
        });
        binding.update.setOnClickListener(v->{
            showLoadingDialog();
            // The selected position index is what gets stored, and getTime is passed straight back
            // to setSelection, so entries of wifi_reboot_time are identified by order.
            viewModel.setCameraWifiAutoRebootStatus(cd.camId,cd.save_account,cd.save_password,
                    binding.tbAutoWifiReboot.isChecked(),binding.timeSp.getSelectedItemPosition());
        });
        binding.cancel.setOnClickListener(v->backEvent());
        initObserverEvent();
        // The default Handler posts to the thread creating the view, so the fetch starts on the
        // main thread after the observers exist.
        new Handler().postDelayed(() -> {
            viewModel.getCameraWifiAutoRebootStatus(cd.camId, cd.save_account, cd.save_password);
        }, 300);
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initObserverEvent(){
        viewModel.getCameraWifiAutoRebootDone.observe(this,v->{
            dismissAllLoadingDialog();
            binding.tbAutoWifiReboot.setChecked(viewModel.isAutoStatus());
            binding.timeSp.setSelection(viewModel.getTime());
        });

        viewModel.getCameraWifiAutoRebootFail.observe(this,v->{
            dismissAllLoadingDialog();
            String msg = getResources().getString(R.string.get_settings_failed);
            new MessageDialog(getActivity(),"",msg)
                    .setCallback(i->{
                        finish();
                    })
                    .show();
        });

        // Unlike the plain failure event, this one carries a code that FailCodeConverter turns
        // into the message under a warning title.
        viewModel.getCameraWifiAutoRebootFailReason.observe(this,r->{
            dismissAllLoadingDialog();
            String title = getActivity().getResources().getText(R.string.warning).toString();
            String msg = FailCodeConverter.toString(getResources(),r.failReason);
            new MessageDialog(getActivity(),title,msg)
                    .setCallback(i->{
                        finish();
                    })
                    .show();
        });

        // A successful save closes the screen with no confirmation message.
        viewModel.setCameraWifiAutoRebootDone.observe(this,s->{
            dismissAllLoadingDialog();
            finish();
        });

        viewModel.setCameraWifiAutoRebootFail.observe(this,v->{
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
     * Yes saves and relies on setCameraWifiAutoRebootDone or setCameraWifiAutoRebootFail to close;
     * No closes without saving; the dialog cannot be dismissed any other way.
     */
    private void backEvent(){
        if(binding.update.getVisibility() == View.VISIBLE){
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        showLoadingDialog();
                        viewModel.setCameraWifiAutoRebootStatus(cd.camId,cd.save_account,cd.save_password,
                                binding.tbAutoWifiReboot.isChecked(),binding.timeSp.getSelectedItemPosition());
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
