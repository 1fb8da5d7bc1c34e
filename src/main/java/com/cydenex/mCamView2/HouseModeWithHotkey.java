package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.utility.SVBaseActivity;

/**
 * House mode and hotkey page of the selected gateway, opened from the gateway lists for users who
 * may only use hotkeys (or for gateways set to open here). The page is HouseModeWithHotkeyFragment
 * in rightFrameLayout, where it also opens its detail pages; when it closes itself the activity
 * ends and the list refreshes.
 */
public class HouseModeWithHotkey extends SVBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.rightFrameLayout);
        setContentView(container);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof HouseModeWithHotkeyFragment && !isChangingConfigurations() && !isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, false);

        if (savedInstanceState == null) {
            HouseModeWithHotkeyFragment fragment = new HouseModeWithHotkeyFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rightFrameLayout, fragment, HouseModeWithHotkeyFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
