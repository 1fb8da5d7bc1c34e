package com.cydenex.mCamView2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

/**
 * Local recording calendar of the camera page's camera (ZwaveShareData.cd_for_camList_item), as
 * the camera pages open it without arguments. It loads that camera's recordings from the phone's
 * playback index and then shows the local playback calendar inside itself; it closes when the
 * calendar closes or when the camera has no recordings.
 */
public class CalendarLocalPlayback extends SVFragment {
    private FrameLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        content.setClickable(true);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof CalendarLocalPlaybackFragment && f.isRemoving() && isAdded() && !isRemoving()) close();
            }
        }, false);
        loadRecordings();
        return content;
    }

    private void loadRecordings() {
        CameraData cd = ZwaveShareData.instance().cd_for_camList_item;
        if (cd == null) {
            close();
            return;
        }
        showLoadingDialog();
        LocalPlaybackGetter getter = LocalPlaybackGetter.getInstance();
        getter.initDbHelper(getActivity());
        // The getter reports on its loading thread.
        Handler main = new Handler(Looper.getMainLooper());
        getter.getLocalPlaybackFileByCamId(cd.camId, new LocalPlaybackGetter.Callback() {
            @Override
            public void loadSuccess() {
                main.post(() -> {
                    if (!isAdded()) return;
                    dismissLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    getChildFragmentManager().beginTransaction()
                            .add(content.getId(), CalendarLocalPlaybackFragment.newInstance(bundle),
                                    CalendarLocalPlaybackFragment.class.getName())
                            .commitAllowingStateLoss();
                });
            }

            @Override
            public void noFile() {
                main.post(() -> {
                    if (!isAdded()) return;
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.no_recorded_files)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                    close();
                });
            }
        });
    }

    /**
     * The camera pages add this page with a back-stack entry (and no class-name tag, which
     * SVFragment.finish looks for), so closing pops that entry.
     */
    private void close() {
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
        else fm.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
