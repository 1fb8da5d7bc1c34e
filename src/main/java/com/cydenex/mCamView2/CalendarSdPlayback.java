package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZFragment;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

/**
 * Recording calendar of the camera page's camera (ZwaveShareData.cd_for_camList_item) for the
 * source PlaybackList.playbackType names (0 SD card, 1 NAS, 2 time lapse). It asks the camera for
 * its file list and then shows the remote playback calendar inside itself; it closes when the
 * calendar closes or when there is nothing to show.
 */
public class CalendarSdPlayback extends SVFragment {
    private FrameLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        content.setClickable(true);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof CalendarRemotePlaybackZFragment && f.isRemoving() && isAdded() && !isRemoving()) close();
            }
        }, false);
        loadFiles();
        return content;
    }

    private void loadFiles() {
        CameraData cd = ZwaveShareData.instance().cd_for_camList_item;
        if (cd == null) {
            close();
            return;
        }
        int status = PlaybackList.playbackType;
        RemotePlaybackGetter.RECORD_TYPE type = status == 1 ? RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS
                : status == 2 ? RemotePlaybackGetter.RECORD_TYPE.TYPE_TIME_LAPSE : RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
        showLoadingDialog();
        RemotePlaybackGetter.getInstance().sendGetFileDataToGateway(cd, type, new RemotePlaybackGetter.Callback() {
            @Override
            public void onComplete() {
                post(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putInt("playback_status", status);
                    getChildFragmentManager().beginTransaction()
                            .add(content.getId(), CalendarRemotePlaybackZFragment.newInstance(bundle),
                                    CalendarRemotePlaybackZFragment.class.getName())
                            .commitAllowingStateLoss();
                });
            }

            @Override
            public void noSDCardOrNasNotMount() {
                post(() -> closeWith(getString(status == 1 ? R.string.nas : R.string.sd_caard) + " " + getString(R.string.playback_unavailable)));
            }

            @Override
            public void noFile() {
                post(() -> closeWith(getString(R.string.no_recorded_files)));
            }

            @Override
            public void onPasswordError() {
                post(() -> closeWith(getString(R.string.lvideo_password_error)));
            }

            @Override
            public void onFail(int reason) {
                post(() -> closeWith(getString(R.string.playback_unavailable)));
            }
        });
    }

    /** Runs on the main thread while the page is still shown; the loading dialog is closed first. */
    private void post(Runnable action) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            dismissLoadingDialog();
            action.run();
        });
    }

    private void closeWith(String message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
        close();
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
