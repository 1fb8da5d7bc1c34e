package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.utility.SVBaseActivity;

/**
 * Shows one settings or wizard page fragment as an activity, for the older screens that start
 * these pages with an Intent. The fragment gets the Intent's extras as its arguments, opens its
 * own sub pages in R.id.rightFrameLayout as it does on a tablet, and what it passes to setResult
 * becomes this activity's result. When the page finishes, the activity finishes with it.
 */
public abstract class FragmentHostActivity extends SVBaseActivity {
    private static final String RELAY_TAG = "FragmentHostActivity.relay";

    protected abstract Fragment createFragment(@NonNull Bundle extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.rightFrameLayout);
        setContentView(frame);

        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity gets its fragments back from the manager.
        Fragment page = fm.findFragmentById(R.id.rightFrameLayout);
        if (page == null) {
            Fragment relay = new ResultRelay();
            fm.beginTransaction().add(relay, RELAY_TAG).commitNow();
            Bundle extras = getIntent().getExtras();
            page = createFragment(extras == null ? new Bundle() : extras);
            page.setTargetFragment(relay, 0);
            startFragmentWithoutAnimation(R.id.rightFrameLayout, page);
        }
        final Fragment hosted = page;
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == hosted && !isFinishing() && !isChangingConfigurations()) finish();
            }
        }, false);
    }

    /** The target of the hosted page: its results become the activity's result. */
    public static class ResultRelay extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (getActivity() != null) getActivity().setResult(resultCode, data);
        }
    }
}
