/*
 * Fragment for the no-prompt QR step of adding a camera, hosted by TuyaAddCameraQrcode.
 * newInstance stores the given bundle as the fragment's arguments, and getFragmentBundle hands
 * them out once. The back button passes control to the host's doNoPromptBack.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.TuyaAddCameraQrcodeNoPromptBinding;

public class TuyaAddCameraQrcodeNoPromptFragment extends Fragment {
    TuyaAddCameraQrcodeNoPromptBinding binding;

    public static TuyaAddCameraQrcodeNoPromptFragment newInstance(Bundle bundle){
        TuyaAddCameraQrcodeNoPromptFragment tuyaAddCameraQrcodeNoPromptFragment = new TuyaAddCameraQrcodeNoPromptFragment();
        tuyaAddCameraQrcodeNoPromptFragment.setArguments(bundle);
        return tuyaAddCameraQrcodeNoPromptFragment;
    }

    /**
     * Returns a copy of the arguments and empties the originals, so a second call yields an empty
     * bundle; with no arguments at all it returns a new empty bundle.
     */
    public Bundle getFragmentBundle() {
        if(getArguments() != null){
            Bundle ret = (Bundle)this.getArguments().clone();
            this.getArguments().clear();
            return ret;
        }
        return new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (TuyaAddCameraQrcodeNoPromptBinding) DataBindingUtil.inflate(inflater, R.layout.tuya_add_camera_qrcode_no_prompt, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The host must be TuyaAddCameraQrcode; under any other activity this cast fails when back
        // is tapped.
        binding.back.setOnClickListener((View v) -> {
            ((TuyaAddCameraQrcode)getActivity()).doNoPromptBack();
        });

    }
}
