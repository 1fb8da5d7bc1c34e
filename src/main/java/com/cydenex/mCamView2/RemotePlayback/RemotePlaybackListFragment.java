/*
 * Lists the home camera and its sub-cameras as rows for remote playback, and on a tap asks the
 * gateway for that camera's recorded-file data before opening a calendar playback screen. The int
 * argument "playback_status" (0, 1 or 2) picks the title, the record type sent to the gateway, and
 * for 2 it keeps only cameras whose function bits allow time lapse. camDataArrayList is filled and
 * filtered in onCreateView, then read by the adapter and both row helpers. Each gateway callback
 * posts its UI work to the main looper, and onDestroy removes the callback and live-update
 * registration from the getter.
 */
package com.cydenex.mCamView2.RemotePlayback;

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

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SdCardInfoViewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.SdCardInfoListViewModel;

import java.util.ArrayList;

public class RemotePlaybackListFragment extends SVFragment {
    private static final String _TAG = RemotePlaybackListFragment.class.getSimpleName();
    Bundle bundle;
    /**
     * Camera IDs already written into rows by infolist_camID; reset to empty each time the view is
     * created.
     */
    ArrayList camList = null;
    private SdCardInfoViewBinding binding;
    SdCardInfoListViewModel viewModel;
    ArrayList<CameraData> camDataArrayList;
    /**
     * Camera of the row tapped most recently; set in the click handler and read again when
     * onComplete builds the bundle for the next screen.
     */
    CameraData cd = null;
    /**
     * Created with the fragment; its count is only set after filtering in onCreateView.
     */
    ListAdapter listAdapter = new ListAdapter();
    // 0: SD card, 1: NAS, 2: time lapse
    int playback_status = 0;
    /**
     * Kept for the fragment's lifetime so onDestroy can unregister from the same object the
     * requests went through.
     */
    RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();

    /**
     * The bundle must carry the int "playback_status"; Bundle.getInt returns 0 for a missing key,
     * which selects SD card playback.
     */
    public static RemotePlaybackListFragment newInstance(Bundle bundle) {
        RemotePlaybackListFragment fragment = new RemotePlaybackListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // The root is handed to setSVFragmentView before the findViewById lookups below, and the
        // same root is returned at the end.
        setSVFragmentView(binding.getRoot());
        camList = new ArrayList();
        camDataArrayList = viewModel.getHomeCameraAndSubCamera();
        bundle = getArguments();
        playback_status = bundle.getInt("playback_status");
        TextView title_txt = (TextView) findViewById(R.id.title_txt);
        // Status 0 sets no text, so the layout's own title stays for SD card playback.
        if (1 == playback_status) {
         title_txt.setText(getResources().getString(R.string.nas_playback));
        } else if (2 == playback_status) {
            title_txt.setText(getResources().getString(R.string.time_lapse_title));
            // The loop walks a copy so that removing from camDataArrayList does not disturb the
            // iteration (no ConcurrentModificationException).
            ArrayList<CameraData> tempList = new ArrayList<>(camDataArrayList);
            for (CameraData data: tempList) {
                // A camera with null function_bits is dropped as well; e.g. three cameras where
                // one has the bit set, one has it clear and one has no bits leave a list of one.
                if (data.function_bits != null) {
                    boolean isSupportTimeLapse = Utility.byteToBit(data.function_bits[2]).get(5);
                    if(!isSupportTimeLapse) {
                        camDataArrayList.remove(data);
                    }
                } else {
                    camDataArrayList.remove(data);
                }
            }
        }

        Button back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(v -> finish());
        // The adapter reports this stored count, not the live list size, so it must be taken after
        // the time-lapse filtering above.
        listAdapter.count = camDataArrayList.size();
        ListView listview = (ListView) findViewById(R.id.list);
        listview.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        return binding.getRoot();
    }

    /**
     * Fills the name for row p and returns the same view.
     */
    public TextView infolist_CamName(int p, TextView textView) {
        textView.setText(camDataArrayList.get(p).name);
        return textView;
    }

    /**
     * The ID text is always set; the return value is the view the first time an ID appears since
     * onCreateView and null on any later call for it, e.g. rows A, B, A give view, view, null, and
     * a row bound again after scrolling also gives null.
     */
    public TextView infolist_camID(int p, TextView textView) {
        String id = camDataArrayList.get(p).camId;
        if (camList.contains(id)) {
            textView.setText(id);
            return null;
        } else {
            camList.add(id);
            textView.setText(id);
            return textView;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(_TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unhooks from the getter before super.onDestroy so no result arrives for a fragment being
        // torn down.
        remotePlaybackGetter.removeCallback();
        remotePlaybackGetter.unRegisterLiveUpdateState();
        Log.d(_TAG, "onDestroy");
        super.onDestroy();
    }

    class ListAdapter extends BaseAdapter {
        /**
         * Written by the fragment after filtering; getCount returns it unchanged.
         */
        int count = 0;
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the CameraData; rows read camDataArrayList
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not used, so text and click
            // listener are set anew each time.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sd_card_info_item_ui, null);
            TextView camera_name = (TextView) view.findViewById(R.id.camera_name);
            TextView camera_id = (TextView) view.findViewById(R.id.camera_id);
            infolist_camID(position, camera_id);
            infolist_CamName(position, camera_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0: not connected
                    if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) {
                        return;
                    }
                    // Every one of the five callbacks below dismisses this dialog; the offline
                    // return above exits before it is shown.
                    showLoadingDialog();
                    cd = camDataArrayList.get(position);
                    // Starts as SD card, so any status outside 0 to 2 is sent as an SD card
                    // request.
                    RemotePlaybackGetter.RECORD_TYPE type = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
                    switch (playback_status) {
                        case 1:
                            type = RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS;
                            break;
                        case 0:
                            type = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
                            break;
                        case 2:
                            type = RemotePlaybackGetter.RECORD_TYPE.TYPE_TIME_LAPSE;
                            break;
                        default:
                            break;
                    }
                    // The result arrives through exactly one of the callback methods, each posting
                    // its dialog or navigation work to the main looper via a new Handler.
                    remotePlaybackGetter.sendGetFileDataToGateway(cd, type, new RemotePlaybackGetter.Callback() {
                        @Override
                        public void onComplete() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dismissAllLoadingDialog();
                                Bundle bundle = new Bundle();
                                // Passes the tapped camera (putSerializable requires CameraData to
                                // be Serializable) and the same playback_status on to the calendar
                                // screen.
                                bundle.putSerializable("CameraData", cd);
                                bundle.putInt("playback_status", playback_status);
                                startFragment(R.id.rightFrameLayout, CalendarRemotePlaybackZFragment.newInstance(bundle));
                            });
                        }

                        @Override
                        public void noSDCardOrNasNotMount() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dismissAllLoadingDialog();
                                AlertCustomDialog dialog = new AlertCustomDialog(getActivity()).setTitle(R.string.warning);
                                // Status 1 names the NAS in the message; 0 and 2 both name the SD
                                // card.
                                if (playback_status==1)
                                    dialog.setMessage(getResources().getString(R.string.nas) + " " + getResources().getString(R.string.playback_unavailable))
                                            .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                                else dialog.setMessage(getResources().getString(R.string.sd_caard) + " " + getResources().getString(R.string.playback_unavailable))
                                            .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                            });
                        }

                        @Override
                        public void noFile() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dismissAllLoadingDialog();
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.warning)
                                        .setMessage(R.string.no_recorded_files)
                                        .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                            });
                        }

                        @Override
                        public void onPasswordError() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dismissAllLoadingDialog();
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.warning)
                                        .setMessage(R.string.lvideo_password_error)
                                        .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                            });
                        }

                        @Override
                        public void onFail(int reson) {
                            // The raw reason code is logged before the UI decision is posted.
                            Log.i("DevTest", "onFail reason:" + reson);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dismissAllLoadingDialog();
                                // 23: gateway offline
                                if (reson==23) {
                                    // Any reason code other than 23 falls through to a toast
                                    // instead of this dialog.
                                    new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.warning)
                                            .setMessage(R.string.gatewayoffline)
                                            .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                                } else ToastUtil.getInstance().showToast(getActivity(), R.string.failed_to_get_playback_file);
                            });
                        }
                    });
                }
            });
            return view;
        }
    }
}
