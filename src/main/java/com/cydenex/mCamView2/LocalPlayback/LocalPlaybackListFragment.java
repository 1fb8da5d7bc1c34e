/*
 * Lists the cameras returned by the view model and lets the user open local recordings for one of
 * them. When the view is created, the fragment opens the database helper on the shared playback
 * getter. If the list is empty it shows a dialog that closes the fragment; otherwise it gives the
 * count to the adapter. Tapping a row shows a loading dialog and asks the getter for that camera's
 * files. The callback is posted back to the main thread, where it either opens the calendar
 * fragment for the camera or shows a no-files dialog. The helper is closed again in onDestroy.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SdCardInfoViewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.SdCardInfoListViewModel;

import java.util.ArrayList;

public class LocalPlaybackListFragment extends SVFragment {
    private static final String _TAG = "LocalPlaybackListFragment";
    private ArrayList<CameraData> camDataArrayList;
    private SdCardInfoViewBinding binding;
    private SdCardInfoListViewModel viewModel;
    /**
     * The adapter reads rows straight from camDataArrayList, so its count must be set before it is
     * attached to the list.
     */
    private ListAdapter listAdapter = new ListAdapter();
    private LocalPlaybackGetter playbackGetter = LocalPlaybackGetter.getInstance();

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SdCardInfoViewBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(SdCardInfoListViewModel.class);
        setupCustomTextFont(binding.relayout);

        camDataArrayList = viewModel.getHomeCameraAndSubCamera();
        binding.titleTxt.setText(R.string.local_playback_lable);
        binding.backBtn.setOnClickListener(v -> finish());
        // Opened here and closed in onDestroy, so the helper is open for every row click that
        // queries files.
        playbackGetter.initDbHelper(getActivity());
        // With an empty list no adapter is attached, and the dialog's OK button finishes the
        // fragment.
        if (camDataArrayList.size() == 0) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.localplayback_no_files)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setCancelButtonGone()
                    .create()
                    .show();
        } else {
            // The count is copied once, so later changes to the list are not reflected in the
            // rows.
            listAdapter.count = camDataArrayList.size();
            binding.list.setAdapter(listAdapter);
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(_TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        playbackGetter.closeDbHelper();
        super.onDestroy();
        Log.d(_TAG, "onDestroy");
    }

    class ListAdapter extends BaseAdapter {
        /**
         * Row count, set by onCreateView and left at 0 when there are no cameras.
         */
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Items are identified only by position, and getView looks the camera up by that
            // position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is never reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sd_card_info_item_ui, null);
            TextView cameraNameTv = view.findViewById(R.id.camera_name);
            TextView cameraIdTv = view.findViewById(R.id.camera_id);
            cameraNameTv.setText(camDataArrayList.get(position).name);
            cameraIdTv.setText(camDataArrayList.get(position).camId);

            view.setOnClickListener((v) -> {
                showLoadingDialog();
                // The callback may arrive off the main thread, so both branches post their UI work
                // to the main looper before touching dialogs or fragments.
                playbackGetter.getLocalPlaybackFileByCamId(camDataArrayList.get(position).camId, new LocalPlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            dismissLoadingDialog();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The whole CameraData is passed under the key "CameraData" in the
                            // bundle handed to CalendarLocalPlaybackFragment.newInstance.
                            bundle.putSerializable("CameraData", camDataArrayList.get(position));
                            startFragment(R.id.rightFrameLayout, CalendarLocalPlaybackFragment.newInstance(bundle));
                        });
                    }

                    @Override
                    public void noFile() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            dismissLoadingDialog();
                            // The OK button has a null listener, so it only dismisses the dialog
                            // and the list stays open.
                            new AlertCustomDialog(getActivity())
                                    .setMessage(R.string.no_recorded_files)
                                    .setPositiveButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        });
                    }
                });
            });
            return view;
        }
    }

}
