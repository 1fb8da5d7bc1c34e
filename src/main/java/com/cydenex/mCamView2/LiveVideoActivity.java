package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.utility.SVBaseActivity;

/**
 * Full-screen live view of the camera in the "CameraData" extra (opened from a sub-camera image on
 * the phone). The page is a LiveVideoFragment; when it closes itself the activity ends too.
 */
public class LiveVideoActivity extends SVBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.rightFrameLayout);
        setContentView(container);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The live page removes itself on back or on its close button.
                if (f instanceof LiveVideoFragment && !isChangingConfigurations() && !isFinishing()) finish();
            }
        }, false);

        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            LiveVideoFragment fragment = LiveVideoFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rightFrameLayout, fragment, LiveVideoFragment.class.getName())
                    .commit();
        }
    }
}
