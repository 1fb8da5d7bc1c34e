/*
 * Shows and edits a camera's white-light settings: whether the light is enabled, which events
 * trigger it and how long it stays on. Values pass through WhiteLightViewModel. Its trigger and
 * duration fields are filled by the load and read by the form, and before a save trigger is
 * rebuilt from the controls. Observers registered in initObserverEvent handle the four outcomes:
 * they fill the form after a load and close the screen after a save or any failure. The Update
 * button's visibility marks unsaved changes for backEvent.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.WhiteLightFragmentBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.viewmodel.WhiteLightViewModel;

public class WhiteLightFragment extends SVFragment {
    WhiteLightFragmentBinding binding;

    WhiteLightViewModel viewModel;

    CameraData cd;

    /**
     * False until the duration spinner reports its first selection. That first callback is treated
     * as the load-time one and does not count as an edit.
     */
    boolean is_init_finish = false;

    public static WhiteLightFragment newInstance(Bundle bundle) {
        WhiteLightFragment fragment = new WhiteLightFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WhiteLightFragmentBinding.inflate(inflater);

        ViewGroup viewGroup = (ViewGroup) binding.relayout;
        setupCustomTextFont(viewGroup);

        viewModel = new ViewModelProvider(this).get(WhiteLightViewModel.class);
        Bundle mBundle = getArguments();
        cd = (CameraData) mBundle.getSerializable("CameraData");

        // Dismissed by whichever load observer fires.
        showLoadingDialog();

        binding.update.setOnClickListener(view->{
            showLoadingDialog();
            viewModel.trigger=checkDoneforTriggerChoose();
            viewModel.setCameraWhiteLighStatus(cd.camId, cd.save_account, cd.save_password);
        });

        binding.cancel.setOnClickListener(v->{
            backEvent();
        });

        // Turning the light on defaults to schedule with every event trigger cleared. Turning it
        // off only hides the option and duration sections.
        binding.whiteTGBT.setOnClickListener(view->{
            binding.update.setVisibility(View.VISIBLE);
            if(binding.whiteTGBT.isChecked()){
                binding.scheduleRB.setChecked(true);
                binding.motionCB.setChecked(false);
                binding.soundCB.setChecked(false);
                binding.pirCB.setChecked(false);
                binding.whiteLightOptionLayout.setVisibility(View.VISIBLE);
                binding.whiteLightDurationLayout.setVisibility(View.VISIBLE);
            }else{
                binding.whiteLightOptionLayout.setVisibility(View.GONE);
                binding.whiteLightDurationLayout.setVisibility(View.GONE);
            }
        });

        // Schedule and the event checkboxes exclude each other: choosing schedule clears all three
        // events, and checking any event clears schedule.
        binding.scheduleRB.setOnClickListener(view-> {
            binding.update.setVisibility(View.VISIBLE);
            if(binding.scheduleRB.isChecked()){
                binding.motionCB.setChecked(false);
                binding.soundCB.setChecked(false);
                binding.pirCB.setChecked(false);
            }
        });

        binding.motionCB.setOnClickListener(view-> {
            binding.update.setVisibility(View.VISIBLE);
            if(binding.motionCB.isChecked()){
                binding.scheduleRB.setChecked(false);
            }
        });

        binding.soundCB.setOnClickListener(view-> {
            binding.update.setVisibility(View.VISIBLE);
            if(binding.soundCB.isChecked()){
                binding.scheduleRB.setChecked(false);
            }
        });

        binding.pirCB.setOnClickListener(view-> {
            binding.update.setVisibility(View.VISIBLE);
            if(binding.pirCB.isChecked()){
                binding.scheduleRB.setChecked(false);
            }
        });

        /* PIR trigger only on model 227 */
        if(cd.model_id == 227)
            binding.pirCB.setVisibility(View.VISIBLE);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity()
                , R.array.white_light_duration
                , R.layout.room_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.durationSpinner.setAdapter(adapter);

        // Observers are registered before the delayed load request so that its result cannot be
        // missed.
        initObserverEvent();
        new Handler().postDelayed(() -> {
            viewModel.getCameraWhiteLighStatus(cd.camId,cd.save_account,cd.save_password);
        }, 300);

        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /* Trigger bits: 4 = schedule, 1 = motion, 16 = PIR, 256 = sound */
    private int checkDoneforTriggerChoose(){
        // Light off yields 0, and schedule yields exactly 4. Otherwise the event bits are added,
        // so motion and sound checked gives 1 + 256 = 257.
        int x=0;
        if(binding.whiteTGBT.isChecked()){
            if(binding.scheduleRB.isChecked())
                x=4;
            else{
                if(binding.motionCB.isChecked())
                    x+=1;
                if(binding.pirCB.isChecked())
                    x+=16;
                if(binding.soundCB.isChecked())
                    x+=256;
            }
        }
        return x;
    }

    private void initObserverEvent(){
        viewModel.getCameraWhiteLightDone.observe(this,data->{
            dismissAllLoadingDialog();
            // Any nonzero trigger means the light is enabled, and each set bit checks its matching
            // control.
            if(viewModel.trigger>0){
                binding.whiteTGBT.setChecked(true);
                if( (viewModel.trigger&4) > 0){
                    binding.scheduleRB.setChecked(true);
                }
                if( (viewModel.trigger&1) > 0){
                    binding.motionCB.setChecked(true);
                }
                if( (viewModel.trigger&16) > 0){
                    binding.pirCB.setChecked(true);
                }
                if( (viewModel.trigger&256) > 0){
                    binding.soundCB.setChecked(true);
                }
                binding.whiteLightOptionLayout.setVisibility(View.VISIBLE);
                binding.whiteLightDurationLayout.setVisibility(View.VISIBLE);
            }else{
                binding.whiteTGBT.setChecked(false);
                binding.whiteLightOptionLayout.setVisibility(View.GONE);
                binding.whiteLightDurationLayout.setVisibility(View.GONE);
            }
            // Duration is counted in steps of 5 starting at 5, so a duration of 15 selects
            // position 2. This expects a positive multiple of 5.
            binding.durationSpinner.setSelection(viewModel.duration/5-1);

            binding.durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
                    if(is_init_finish)
                        binding.update.setVisibility(View.VISIBLE);
                    is_init_finish = true;

                    // Inverse of the mapping above: position 0 stores 5 and position 3 stores 20.
                    // The stored value is what the next save sends.
                    viewModel.duration = (pos+1)*5;
                    Log.i("dev_tag","send setSelection = "+viewModel.duration);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent){}
            });

        });

        // Load failed, so once the message is dismissed the fragment closes, since there is
        // nothing to edit.
        viewModel.getCameraWhiteLightFail.observe(this,data->{
            dismissAllLoadingDialog();

            String str_failed = getActivity().getResources().getText(R.string.warning).toString();
            String str_fail_reason = getResources().getString(R.string.get_settings_failed);
            /* 23: camera offline */
            if(data.failReason== 23)
                str_fail_reason = getResources().getString(R.string.lvideo_camera_offline);
            new MessageDialog(getActivity(),str_failed,str_fail_reason)
                    .setCallback(btnStr-> {
                        finish();
                    }).show();
        });

        viewModel.setCameraWhiteLightDone.observe(this,data->{
            dismissAllLoadingDialog();
            finish();
        });

        // Save failed; the message's button closes the fragment without retrying.
        viewModel.setCameraWhiteLightFail.observe(this,data->{
            dismissAllLoadingDialog();
            String str_fail_reason = getResources().getString(R.string.settings_updated_failed);
            new MessageDialog(getActivity(),"",str_fail_reason)
                    .setCallback(btnStr-> {
                        finish();
                    }).show();
        });
    }

    /**
     * Yes shows loading and saves exactly as Update does, and the set observers then close the
     * screen. No closes without saving.
     */
    private void backEvent(){
        if(binding.update.getVisibility()==View.VISIBLE){
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        showLoadingDialog();
                        viewModel.trigger=checkDoneforTriggerChoose();
                        viewModel.setCameraWhiteLighStatus(cd.camId, cd.save_account, cd.save_password);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create().show();
        }else
            finish();
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }
}
