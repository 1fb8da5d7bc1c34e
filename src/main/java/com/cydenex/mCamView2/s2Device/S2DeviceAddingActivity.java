package com.cydenex.mCamView2.s2Device;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cydenex.mCamView2.AllNewAddDeviceSetting;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityS2DeviceAddingBinding;
import com.cydenex.utility.SVBaseActivity;

/**
 * The S2 inclusion start as an activity (legacy brand page): the PIN page
 * (S2DeviceAddingFragment) in its frame, then the add-device activity with the PIN; that
 * activity's result is this activity's result.
 */
public class S2DeviceAddingActivity extends SVBaseActivity implements S2DeviceAddingFragment.Host {
    private static final int REQUEST_ADD = 35;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityS2DeviceAddingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_s2_device_adding);
        binding.titleText.setText(R.string.add_s2_device);
        binding.backBtn.setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .add(binding.fragmentContainer.getId(), S2DeviceAddingFragment.newInstance(extras == null ? new Bundle() : extras),
                            S2DeviceAddingFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void startAdding(Bundle args) {
        startActivityForResult(new Intent(this, AllNewAddDeviceSetting.class).putExtras(args), REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADD) return;
        setResult(resultCode, data);
        finish();
    }
}
