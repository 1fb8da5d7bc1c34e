/*
 * Shows a list of cameras to pick for remote playback, in the SD-card, NAS or time-lapse mode
 * given by the intent extra "playback_status". onCreate builds camDataArrayList from the view
 * model's cameras, filters it by mode and sizes the adapter once from it. Tapping a row shows the
 * loading dialog and fetches recording data. CYDENEX cameras go through RemotePlaybackGetter and
 * then to CalendarRemotePlaybackZ; other cameras go through TuyaPlaybackGetter and then to
 * TuyaPlaybackCalendar. Each getter callback dismisses the dialog on the main thread, and failures
 * show an alert or a toast.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CrashHandler;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.mCamView2.TuyaSeries.Playback.TuyaPlaybackCalendar;
import com.cydenex.mCamView2.TuyaSeries.Playback.TuyaPlaybackGetter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.SdCardInfoListViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;

import io.realm.RealmList;

import java.util.ArrayList;

public class RemotePlaybackList extends FragmentActivity{

    private static final String _TAG = "RemotePlaybackList";
    /**
     * Camera ids already written into a row by infolist_camID. It is created in onCreate and only
     * grows after that, so an id stays recorded for the life of the activity.
     */
    ArrayList camList = null;

    /**
     * The adapter's count is set once in onCreate, after filtering, and must match
     * camDataArrayList.size(), because getView indexes that list by position.
     */
    ListAdapter listAdapter = new ListAdapter();
    ZwaveShareData shareData = ZwaveShareData.instance();


    Bundle bundle;

    LoadingDialog custom_dialog;

    /**
     * 0 is SD card, 1 is NAS and 2 is time-lapse. Any other value leaves the list unfiltered, and
     * a click then falls back to the SD-card record type.
     */
    int playback_status = 0;

    SdCardInfoListViewModel viewModel;
    /**
     * A shared singleton whose live-update registration is released in both onDestroy and
     * onBackPressed.
     */
    RemotePlaybackGetter romotePlaybackGetter = RemotePlaybackGetter.getInstance();

    /**
     * The rows of the list, where a row's position is its index here. Rows are removed only in
     * onCreate, before the adapter count is set.
     */
    ArrayList<CameraWithTuyaInfo> camDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_card_info_view);
        // The ViewModelProvider is scoped to this activity. It supplies the camera list and the
        // currently selected camera.
        viewModel = new ViewModelProvider(this).get(SdCardInfoListViewModel.class);

        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup v =(ViewGroup) findViewById(R.id.relayout);
        // Applies the custom typeface to the whole header layout. getView does the same for each
        // row.
        shareData.setFont(v, AppUtils.getTypefaceByCustom(getAssets()));

        custom_dialog = new LoadingDialog(this, Gravity.CENTER);
        camList = new ArrayList();

        // Installs the app crash handler for all threads unless the splash screen's flag turns it
        // off.
        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        LayoutInflater.from(RemotePlaybackList.this);
        // The list is copied, so the removals below change only this screen's list and not the one
        // the view model returned.
        camDataArrayList = new ArrayList<>(viewModel.getCameraWithTuyaInfoList());

        // The selected camera is put first in the list, but only when its model is neither a
        // doorbell nor a gateway. The same two checks apply in the filters below.
        if (!CameraUtils.isSupportDoorBell(viewModel.getSelectCameraInfo().getModel_id()) && !CameraUtils.isSupportGateway(viewModel.getSelectCameraInfo().getModel_id())) {
            camDataArrayList.add(0, new CameraWithTuyaInfo(viewModel.getSelectCameraInfo()));
        }

        bundle = getIntent().getExtras();
        // Bundle.getInt gives 0 when the key is absent, so a missing extra selects SD-card mode.
        playback_status = bundle.getInt("playback_status");

        TextView title_txt = findViewById(R.id.title_txt);

        // SD-card mode keeps the title from the layout; only the other two modes replace it.
        if (playback_status == 0) {
            // The loop walks a copy, because removing from camDataArrayList while iterating it
            // directly would throw ConcurrentModificationException.
            ArrayList<CameraWithTuyaInfo> tempCamDataArrayList = new ArrayList<>(camDataArrayList);
            for(CameraWithTuyaInfo temp : tempCamDataArrayList) {
                // In SD-card mode only CYDENEX doorbells and gateways are dropped. Every other
                // camera, of any type, stays.
                if (temp.getType().ordinal() == CameraWithTuyaInfoType.CYDENEX.ordinal() && (CameraUtils.isSupportGateway(temp.getCameraInfo().getModel_id()) || CameraUtils.isSupportDoorBell(temp.getCameraInfo().getModel_id())))
                    camDataArrayList.remove(temp);
            }

        } else if (1 == playback_status) {
            title_txt.setText(getResources().getString(R.string.nas_playback));

            ArrayList<CameraWithTuyaInfo> tempCamDataArrayList = new ArrayList<>(camDataArrayList);
            for(CameraWithTuyaInfo temp : tempCamDataArrayList) {

                // In NAS mode only CYDENEX cameras that are neither gateway nor doorbell remain.
                if (temp.getType().ordinal() == CameraWithTuyaInfoType.CYDENEX.ordinal()) {
                    if (CameraUtils.isSupportGateway(temp.getCameraInfo().getModel_id()) || CameraUtils.isSupportDoorBell(temp.getCameraInfo().getModel_id())) {
                        camDataArrayList.remove(temp);
                    }
                } else {
                    // Removing every non-CYDENEX entry here, and again in the time-lapse branch,
                    // means Tuya rows, and so the Tuya branch in getView, appear only when
                    // playback_status is not 1 or 2.
                    camDataArrayList.remove(temp);
                }

            }
        } else if (2 == playback_status) {
            title_txt.setText(getResources().getString(R.string.time_lapse_title));

            ArrayList<CameraWithTuyaInfo> tempCamDataArrayList = new ArrayList<>(camDataArrayList);
            for(CameraWithTuyaInfo temp : tempCamDataArrayList) {
                // In time-lapse mode a camera stays only if it is CYDENEX, is neither gateway
                // nor doorbell, and has non-null function bits with bit 5 of byte index 2 set. One
                // camera can hit two removals; the second finds nothing to remove.
                if (temp.getType().ordinal() == CameraWithTuyaInfoType.CYDENEX.ordinal()) {
                    if (CameraUtils.isSupportGateway(temp.getCameraInfo().getModel_id()) || CameraUtils.isSupportDoorBell(temp.getCameraInfo().getModel_id())) {
                        camDataArrayList.remove(temp);
                    }

                    if (temp.getCameraInfo().getFunction_bits() != null) {
                        if (!Utility.byteToBit(temp.getCameraInfo().getFunction_bits()[2]).get(5)) {//not support timelapse
                            camDataArrayList.remove(temp);
                        }
                    } else {
                        camDataArrayList.remove(temp);
                    }

                } else {
                    camDataArrayList.remove(temp);
                }

            }
        }


        Button button_back = findViewById(R.id.back_btn);
        button_back.setSelected(true);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The count is taken only after filtering. A larger count would make getView index past
        // the end of camDataArrayList.
        listAdapter.count = camDataArrayList.size();
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the name of the camera at position i into the given view and returns the same view.
     */
    public TextView infolist_CamName(int i, TextView inflow){
        String item_Name = camDataArrayList.get(i).getName();
        inflow.setText(item_Name);
        return inflow;
    }
    // Returns null when this camera id has already been shown
    public TextView infolist_camID(int i, TextView inflow){
        // Example: the first render of a row with id "X" adds "X" to camList and returns the view.
        // When the ListView renders that row again on scrolling, it still sets the text but
        // returns null. getView ignores the return value, so the row always shows its id.
        String item_id = camDataArrayList.get(i).getCamId();
        if (!camList.contains(item_id)){
            camList.add(item_id);
            inflow.setText(item_id);
        }else{
            inflow.setText(item_id);
            return null;
        }
        return inflow;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(_TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the getter's live-update registration and closes a loading dialog still on
        // screen, so the dialog does not outlive the activity's window.
        romotePlaybackGetter.unRegisterLiveUpdateState();
        if(custom_dialog != null && custom_dialog.isShowing()) {
            custom_dialog.dismiss();
        }
        Log.d(_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Also unregisters here, before the activity finishes. onDestroy then calls the same
        // method a second time.
        romotePlaybackGetter.unRegisterLiveUpdateState();
        Log.d(_TAG, "onBackPressed");
        super.onBackPressed();
    }

    class ListAdapter extends BaseAdapter{

        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // The item is simply the position. Row data is always read from camDataArrayList by
            // index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call and convertView is not reused. This means
            // each row gets a fresh click listener bound to its own position.
            convertView = LayoutInflater.from(RemotePlaybackList.this).inflate(
                    R.layout.sd_card_info_item_ui,  null);

            Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            ViewGroup v =(ViewGroup) convertView.findViewById(R.id.relayout);
            shareData.setFont(v, AppUtils.getTypefaceByCustom(getAssets()));


            TextView item_Name = (TextView) convertView.findViewById(R.id.camera_name);
            TextView item_Id = (TextView) convertView.findViewById(R.id.camera_id);

            // Called for its side effect of setting the id text and recording it in camList. Its
            // null-or-view result is not used.
            infolist_camID(position,item_Id);
            infolist_CamName(position,item_Name);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no connectivity (status 0) the tap is ignored. This check comes before
                    // the dialog is shown, so the dialog is not left open.
                    if(NetworkUtil.getConnectivityStatus(RemotePlaybackList.this)==0) return;

                    // Every callback below dismisses this dialog, and each one checks isShowing
                    // first so a second dismiss does nothing.
                    if(custom_dialog != null && !custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }

                    if(camDataArrayList.get(position).getType().ordinal() == CameraWithTuyaInfoType.CYDENEX.ordinal()) {

                        // The same CameraData object is sent to the getter and then passed on to
                        // the calendar screen.
                        CameraData cd = CameraInfoConverter.convertToCameraData(camDataArrayList.get(position).getCameraInfo());
                        // This default covers playback_status values outside 0 to 2, which the
                        // switch leaves unchanged.
                        RemotePlaybackGetter.RECORD_TYPE modetype = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;

                        switch (playback_status) {
                            case 0:
                                modetype = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
                                break;
                            case 1:
                                modetype = RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS;
                                break;
                            case 2:
                                modetype = RemotePlaybackGetter.RECORD_TYPE.TYPE_TIME_LAPSE;
                                break;
                        }

                        // The callbacks may arrive off the main thread, so all dialog and alert
                        // work is posted to the main looper.
                        romotePlaybackGetter.sendGetFileDataToGateway(cd, modetype, new RemotePlaybackGetter.Callback() {
                            @Override
                            public void onComplete() {

                                // Only the dismiss is posted. The calendar activity is started
                                // right away from the callback's thread, without waiting for the
                                // dismiss to run.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }
                                });
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                // The calendar screen receives the same mode value, so it can tell
                                // SD card, NAS and time-lapse apart.
                                bundle.putInt("playback_status" , playback_status);
                                intent.putExtras(bundle);
                                intent.setClass(RemotePlaybackList.this, CalendarRemotePlaybackZ.class);
                                startActivity(intent);

                            }

                            @Override
                            public void noSDCardOrNasNotMount() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }

                                    (new AlertCustomDialog(RemotePlaybackList.this)).setTitle(R.string.warning)
                                            .setMessage((playback_status == 1 ? getResources().getString(R.string.nas) : getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.playback_unavailable))
                                            .setPositiveButton(R.string.ok,null).setCancelButtonGone().create().show();
                                });
                            }

                            @Override
                            public void noFile() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }

                                    (new AlertCustomDialog(RemotePlaybackList.this)).setTitle(R.string.warning)
                                            .setMessage(R.string.no_recorded_files)
                                            .setPositiveButton(R.string.ok,null).setCancelButtonGone().create().show();
                                });
                            }

                            @Override
                            public void onPasswordError() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }

                                    (new AlertCustomDialog(RemotePlaybackList.this)).setTitle(R.string.warning)
                                            .setMessage(R.string.lvideo_password_error)
                                            .setPositiveButton(R.string.ok,null).setCancelButtonGone().create().show();
                                });
                            }

                            @Override
                            public void onFail(int reason) {
                                Log.i("PlaybackTest", "onFail reason:" + reason);
                                new Handler(Looper.getMainLooper()).post(() -> {

                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }

                                    // Reason 23 gets a gateway-offline alert; any other reason
                                    // only gets a short toast. The reason is always logged first.
                                    if (reason == 23)
                                        (new AlertCustomDialog(RemotePlaybackList.this)).setTitle(R.string.warning)
                                                .setMessage(R.string.gatewayoffline)
                                                .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                                    else
                                        ToastUtil.getInstance().showToast(RemotePlaybackList.this, R.string.get_settings_failed);

                                });
                            }
                        });
                    }else {
                        // Tuya cameras need a p2p type for the connection, which is read from the
                        // camera's stored skills.
                        RealmList<TuyaSkillData> skillData;
                        TuyaCameraInfo cameraInfo = camDataArrayList.get(position).getTuyaCameraInfo();
                        skillData = cameraInfo.realmGet$skills();
                        // Stays -1 when no skill has the key "p2pType". If several skills match,
                        // the last one wins.
                        int p2p = -1;
                        for (int i = 0; i < skillData.size(); i++) {
                            Log.e("TuyaDebug", "goto skill key : "+skillData.get(i).getSkillKey());
                            Log.e("TuyaDebug", "goto skill value : "+skillData.get(i).getSkillValue());
                            if (skillData.get(i).getSkillKey().equals("p2pType")) {
                                p2p = skillData.get(i).getSkillValue();
                            }
                        }
                        TuyaPlaybackGetter mTuyaGetter =TuyaPlaybackGetter.getInstance();
                        // The singleton gets the application context rather than the activity, so
                        // it does not hold on to this screen.
                        mTuyaGetter.setContext(getApplicationContext());
                        // The record query is issued only from the connect callback's onComplete,
                        // so it always runs on an open connection. A failed connect skips it and
                        // goes to onFail below.
                        mTuyaGetter.initTuyaConnect( cameraInfo.getLocalKey(), cameraInfo.getDeviceId(), p2p, new TuyaPlaybackGetter.CallbackConnect() {
                            @Override
                            public void onComplete() {
                                Log.e("TuyaDebug", "initTuyaConnect onComplete");
                                mTuyaGetter.queryRecordbyMonth( 6, new TuyaPlaybackGetter.CallbackQuery() {
                                    @Override
                                    public void onComplete() {
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if(custom_dialog != null && custom_dialog.isShowing()) {
                                                custom_dialog.dismiss();
                                            }
                                        });
                                        Log.e("TuyaDebug", "query ALL onComplete");

                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // The Tuya calendar is identified by camera id and name
                                        // only. Unlike the CYDENEX path, no playback_status is
                                        // passed.
                                        bundle.putSerializable("tuya_CamId", cameraInfo.getCamId());
                                        bundle.putSerializable("tuya_Name", cameraInfo.getName());
                                        intent.putExtras(bundle);
                                        intent.setClass(RemotePlaybackList.this, TuyaPlaybackCalendar.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNoData() {
                                        // An empty query result gets a warning-free alert with no
                                        // title. This is different from the CYDENEX no-file case,
                                        // which sets a warning title.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if(custom_dialog != null && custom_dialog.isShowing()) {
                                                custom_dialog.dismiss();
                                            }

                                            (new AlertCustomDialog(RemotePlaybackList.this)).setMessage(R.string.no_data)
                                                    .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();

                                        });
                                    }

                                    @Override
                                    public void onFail() {
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if(custom_dialog != null && custom_dialog.isShowing()) {
                                                custom_dialog.dismiss();
                                            }

                                            (new AlertCustomDialog(RemotePlaybackList.this)).setMessage(R.string.get_settings_failed)
                                                    .setPositiveButton(R.string.ok,null).setCancelButtonGone().create().show();

                                        });
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                // A failed connection shows the same message as a failed query, so
                                // the user cannot tell the two apart.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(custom_dialog != null && custom_dialog.isShowing()) {
                                        custom_dialog.dismiss();
                                    }

                                    (new AlertCustomDialog(RemotePlaybackList.this)).setMessage(R.string.get_settings_failed)
                                            .setPositiveButton(R.string.ok,null).setCancelButtonGone().create().show();
                                });

                            }
                        });
                    }
                }
            });
            // The row is returned with its name, id and click listener already bound to this
            // position.
            return convertView;
        }
    }
}
