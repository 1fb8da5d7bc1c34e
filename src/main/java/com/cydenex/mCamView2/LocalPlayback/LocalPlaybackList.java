/*
 * Lists the home's cameras and, when one is tapped, loads its local recordings through the shared
 * getter. On success it opens CalendarLocalPlayback for that camera; otherwise it shows a no-files
 * dialog. The getter's database is opened in onCreate and closed in onDestroy. With no cameras,
 * only a dialog is shown, and its OK button closes the screen.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.SdCardInfoListViewModel;

import java.util.ArrayList;

public class LocalPlaybackList extends SVBaseActivity {
    private final static String _TAG = "LocalPlaybackList";

    private ListAdapter listAdapter = new ListAdapter();
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private ArrayList<CameraData> camDataArrayList;
    private LocalPlaybackGetter playbackGetter = LocalPlaybackGetter.getInstance();
    private SdCardInfoListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_card_info_view);
        viewModel = new ViewModelProvider(this).get(SdCardInfoListViewModel.class);

        ViewGroup vg = (ViewGroup) this.findViewById(R.id.relayout);
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

        camDataArrayList = viewModel.getHomeCameraAndSubCamera();
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.local_playback_lable);

        Button btn = (Button) findViewById(R.id.back_btn);
        btn.setSelected(true);
        btn.setOnClickListener(v -> {
            finish();
        });

        // Must come before any tap can call getLocalPlaybackFileByCamId; otherwise the getter
        // reports noFile at once.
        playbackGetter.initDbHelper(this);

        if(camDataArrayList.size() == 0) {
            new AlertCustomDialog(LocalPlaybackList.this)
                    .setMessage(R.string.localplayback_no_files)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setCancelButtonGone()
                    .create().show();
        } else {
            // The row count is fixed from the camera list at creation; later changes to the list
            // are not shown.
            listAdapter.count = camDataArrayList.size();
            ListView lv = (ListView) findViewById(R.id.list);
            lv.setAdapter(listAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(_TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, so loads still queued when they start return without
        // calling either callback method.
        playbackGetter.closeDbHelper();
        super.onDestroy();
        Log.d(_TAG, "onDestroy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(_TAG, "onBackPressed");
    }

    /**
     * Has no data of its own: count is set from outside, and getItem returns the position, which
     * indexes camDataArrayList.
     */
    class ListAdapter extends BaseAdapter {
        int count = 0;
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View v = LayoutInflater.from(LocalPlaybackList.this).inflate(R.layout.sd_card_info_item_ui, null);

            ViewGroup vg = (ViewGroup)v.findViewById(R.id.relayout);
            shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

            TextView camName = (TextView) v.findViewById(R.id.camera_name);
            TextView availableSize = (TextView) v.findViewById(R.id.camera_id);
            camName.setText(camDataArrayList.get(position).name);
            availableSize.setText(camDataArrayList.get(position).camId);

            v.setOnClickListener(v1 -> {
                // The loading dialog is shown before the load is queued. Both callback methods
                // post to the main looper because they can run on the getter's worker thread.
                showLoadingDialog();
                playbackGetter.getLocalPlaybackFileByCamId(camDataArrayList.get(position).camId, new LocalPlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            dismissLoadingDialog();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // By the time this runs, the getter's lists already hold this camera's
                            // recordings, which the calendar screen reads; the CameraData goes
                            // along as a Serializable extra.
                            bundle.putSerializable("CameraData", camDataArrayList.get(position));
                            intent.putExtras(bundle);
                            intent.setClass(LocalPlaybackList.this, CalendarLocalPlayback.class);
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void noFile() {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            dismissLoadingDialog();
                            new AlertCustomDialog(LocalPlaybackList.this)
                                    .setMessage(R.string.no_recorded_files)
                                    .setPositiveButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create().show();
                        });
                    }
                });
            });

            return v;
        }
    }
}
