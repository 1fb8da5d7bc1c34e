/*
 * Builds a menu of playback sources for the selected camera and hides each row that the view model
 * reports as unsupported. Each tap is then routed to a local, remote, doorbell or event-history
 * screen inside rightFrameLayout, or to a separate activity. The three remote sources (SD card,
 * NAS, time lapse) share the playback_status code 0, 1 or 2. For cameras that pass
 * checkFastPassQualified, that code goes to singleCameraFastPass, which fetches the file list from
 * the gateway before opening the calendar. Callbacks from background work are posted to the main
 * thread before they touch dialogs or fragments. onStop and onDestroy release the shared getter
 * singletons.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DoorbellUtils.CalendarDoorBellFragment;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellGetPlaybackTask;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellInfoList;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellInfoListFragment;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellPlaybackData;
import com.cydenex.mCamView2.DropBoxStart;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;
import com.cydenex.mCamView2.LocalPlayBack;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackListFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZFragment;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackListFragment;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.SeleteForePlaybackFunctionBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;
import com.cydenex.viewmodel.SeleteForePlaybackFunctionViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;

public class SelectForPlaybackFunction extends SVFragment {
    private static final String _TAG = "SelectForPlayback";
    public static Handler handler = new Handler();
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Last remote source tapped: 0 for SD card, 1 for NAS, 2 for time lapse, the same codes that
     * singleCameraFastPass switches on. It is overwritten on every remote tap and then copied into
     * that tap's bundle.
     */
    int playback_status = 0;
    //0：SDCard , 1:NAS , 2:Time Lapse
    public static int playbackType = 0;
    /**
     * Set true on a time-lapse tap and reset 1000 ms later. Only the time-lapse listener reads it,
     * so a second tap within that second is dropped.
     */
    boolean justSelectOneforSdandTl;//Just click one only

    /**
     * Shared singleton. onStop unregisters its live updates and onDestroy removes its callback, so
     * its callbacks do not reach this fragment after it is gone.
     */
    RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();

    private SeleteForePlaybackFunctionBinding binding;
    private SeleteForePlaybackFunctionViewModel viewModel;

    /**
     * Posts the restore event before finishing, so the main page receives restoreStatus whether
     * the user leaves by the arrow or by the system back key.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /**
     * The message is addressed from this class name to GatewayMainPageActivity and carries
     * restoreStatus=true. Both exit paths send it before calling finish().
     */
    private void sendBackEventByEventBus() {
        EventMessage msg = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        msg.putBoolean("restoreStatus", true);
        sendMessageByEventBus(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SeleteForePlaybackFunctionBinding.inflate(inflater);
        setSVFragmentView(binding.getRoot());
        // The view model is scoped to this fragment. It must exist before the visibility checks
        // below, which all read capability flags from it.
        viewModel = new ViewModelProvider(this).get(SeleteForePlaybackFunctionViewModel.class);
        setupCustomTextFont(binding.relayout);

        binding.ivBack.setOnClickListener(v -> {
            sendBackEventByEventBus();
            finish();
        });

        // On tablets the back arrow is hidden, and back-press and key-down events are no longer
        // routed to this fragment's handlers.
        if (SplashScreen.isTablet) {
            binding.ivBack.setVisibility(View.INVISIBLE);
            unregisterBackPressedEvent();
            unregisterKeyDownEvent();
        }

        RelativeLayout localLayout = (RelativeLayout) findViewById(R.id.local_layout);
        RelativeLayout nasLayout = (RelativeLayout) findViewById(R.id.nas_layout);
        RelativeLayout sdCardLayout = (RelativeLayout) findViewById(R.id.sd_card_layout);
        RelativeLayout dropboxLayout = (RelativeLayout) findViewById(R.id.dropbox_layout);
        RelativeLayout timeLapseLayout = (RelativeLayout) findViewById(R.id.time_lapse);
        RelativeLayout doorBellLayout = (RelativeLayout) findViewById(R.id.door_layout);
        // Each row is hidden when its own capability check returns false. The doorbell branch runs
        // last, so for a single-doorbell account it also hides time lapse, SD card, NAS and
        // Dropbox. That leaves the doorbell and event rows, plus the local row if its own check
        // passed.
        if (!viewModel.checkLocalPlaybackModelId())
            localLayout.setVisibility(View.GONE);
        if (!viewModel.checkTimeLapseFunctionBit())
            timeLapseLayout.setVisibility(View.GONE);
        if (!viewModel.checkSDCardPlaybackFunctionBit())
            sdCardLayout.setVisibility(View.GONE);
        if (!viewModel.checkNASPlaybackFunctionBit())
            nasLayout.setVisibility(View.GONE);
        if (!viewModel.checkDoorbellPlaybackModelId())
            doorBellLayout.setVisibility(View.GONE);
        else if (!viewModel.checkHasMultiCamera()) {//單門鈴
            timeLapseLayout.setVisibility(View.GONE);
            sdCardLayout.setVisibility(View.GONE);
            nasLayout.setVisibility(View.GONE);
            dropboxLayout.setVisibility(View.GONE);
        }

        // Tablets never show the Dropbox row, whatever the checks above decided.
        if (SplashScreen.isTablet) {
            dropboxLayout.setVisibility(View.GONE);
        }


        // Only the local row sets isLocalPlayMode to true. Every other row sets it to false before
        // navigating, so the flag reflects the most recent choice.
        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZwaveShareData.isLocalPlayMode = true;
                Intent intent = new Intent();
                // The new playback path opens fragments. Otherwise the legacy LocalPlayBack
                // activity is started with an empty intent.
                if (CameraUtils.isUseNewPlayback()) {
                    // For qualified cameras the recordings for the selected camId are loaded
                    // first. initDbHelper must run before the query, and onDestroy closes the same
                    // helper. Both callbacks post to the main looper because they open a fragment
                    // or a dialog.
                    if (viewModel.checkFastPassQualified()) {
                        LocalPlaybackGetter.getInstance().initDbHelper(getActivity());
                        LocalPlaybackGetter.getInstance().getLocalPlaybackFileByCamId(viewModel.getSelectedCameraInfo().getCamId(), new LocalPlaybackGetter.Callback() {
                            @Override
                            public void loadSuccess() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo()));
                                    startFragment(R.id.rightFrameLayout, CalendarLocalPlaybackFragment.newInstance(bundle));
                                });
                            }

                            @Override
                            public void noFile() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    new AlertCustomDialog(getActivity()).setMessage(R.string.no_recorded_files).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                                });
                            }
                        });
                        // Returning here keeps a qualified camera from also opening the list
                        // fragment below.
                        return;
                    }
                    // Non-qualified cameras get the plain local list fragment, with no preloading.
                    startFragment(R.id.rightFrameLayout, new LocalPlaybackListFragment());
                } else {
                    intent.setClass(getActivity(), LocalPlayBack.class);
                    startActivity(intent);
                }
            }
        });

        nasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connectivity status of 0 makes every network row return without any message.
                // The same check is repeated in each remote listener and again in
                // singleCameraFastPass.
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0) {
                    return;
                }
                ZwaveShareData.isLocalPlayMode = false;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // NAS is status 1. The bundle goes to RemotePlaybackListFragment so the list knows
                // which source to query.
                playback_status = 1;
                bundle.putInt("playback_status", playback_status);
                intent.putExtras(bundle);
                // Qualified cameras skip the list and go through singleCameraFastPass, which opens
                // the calendar only after the gateway answers.
                if (viewModel.checkFastPassQualified()) {
                    singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
                    return;
                }

                startFragment(R.id.rightFrameLayout, RemotePlaybackListFragment.newInstance(bundle));
            }
        });

        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0)
                    return;
                ZwaveShareData.isLocalPlayMode = false;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // SD card is status 0, and the fast-pass switch also falls back to the SD card
                // type.
                playback_status = 0;
                bundle.putInt("playback_status", playback_status);
                intent.putExtras(bundle);
                if (viewModel.checkFastPassQualified()) {
                    singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
                    return;
                }

                startFragment(R.id.rightFrameLayout, RemotePlaybackListFragment.newInstance(bundle));
            }
        });

        // The Dropbox row opens its own activity and passes no playback_status.
        dropboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0)
                    return;
                ZwaveShareData.isLocalPlayMode = false;
                Intent intent = new Intent();
                intent.setClass(getActivity(), DropBoxStart.class);
                startActivity(intent);
            }
        });

        doorBellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0)
                    return;
                // On the custom-tablet build the doorbell row only shows a warning, and nothing is
                // fetched.
                if (SplashScreen.isFermaxCustomTablet) {
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage("This function is not supported on the tablet.")
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                    return;
                }
                ZwaveShareData.isLocalPlayMode = false;
                // With several doorbells or several cameras the user picks one from a list first.
                // The fetch below runs only for a single doorbell on a single-camera account.
                if (viewModel.hasMultipleDoorbell() || viewModel.checkHasMultiCamera()) {
                    startFragment(
                            R.id.rightFrameLayout,
                            DoorBellInfoListFragment.newInstance(new Bundle())
                    );
                    return;
                }

                // Shown before the task starts. Both the complete path and the error path dismiss
                // it on the main thread.
                showLoadingDialog();
                new DoorBellGetPlaybackTask(viewModel.getSelectedCameraInfo().getCamId(), getActivity().getApplicationContext(), new DoorBellGetPlaybackTask.Callback() {
                    @Override
                    public void onComplete(ArrayList<DoorBellPlaybackData> pbDataListFromAws) {
                        // The entries are converted on the callback thread, before posting.
                        // DoorBellInfoListFragment.pbDataArray is therefore filled before
                        // CalendarDoorBellFragment is started. An empty result leaves that array
                        // untouched.
                        if (pbDataListFromAws.size() > 0) {
                            saveToPdArray(pbDataListFromAws);
                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // The task may finish after this screen has closed. In that case no
                            // dialog or fragment is started.
                            if (isFinishing()) return;
                            if (pbDataListFromAws.size() > 0) {
                                Log.e(_TAG, "get DoorBellGetPlaybackTask 成功 有 " + pbDataListFromAws.size() + " 筆資料");
                                Bundle bundle = new Bundle();
                                bundle.putString("cameraName", viewModel.getSelectedCameraInfo().getName());
                                startFragment(R.id.rightFrameLayout, CalendarDoorBellFragment.newInstance(bundle));
                            } else {
                                Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 沒資料");
                                // With no recordings, answering yes opens the recording settings.
                                // They receive the converted CameraData and the account and
                                // password stored in it.
                                new AlertCustomDialog(getActivity())
                                        .setMessage(R.string.aws_no_data)
                                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                                            CameraData cameraData = CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo());
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("CameraData", cameraData);
                                            bundle.putSerializable("admin_account", cameraData.save_account);
                                            bundle.putSerializable("admin_pw", cameraData.save_password);
                                            startFragment(R.id.rightFrameLayout, AwsRecordingSettingFragment.newInstance(bundle));
                                        })
                                        .setNegativeButton(R.string.no, null)
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }

                            // Runs after either branch, so the loading dialog closes whether the
                            // calendar or the no-data dialog appears.
                            dismissAllLoadingDialog();
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors also post to the main thread and dismiss the loading dialog
                        // before showing the failure message.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (isFinishing()) return;
                            Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 ");
                            dismissAllLoadingDialog();
                            new AlertCustomDialog(getActivity())
                                    .setMessage(getResources().getString(R.string.aws_get_list_fail))
                                    .setCancelButtonGone()
                                    .setPositiveButton(R.string.yes, null)
                                    .create()
                                    .show();
                        });
                    }
                }).excute();
            }
        });

        timeLapseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0)
                    return;
                // Drops a repeat time-lapse tap until the 1000 ms reset below runs.
                if (justSelectOneforSdandTl)
                    return;
                justSelectOneforSdandTl = true;

                ZwaveShareData.isLocalPlayMode = false;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                playback_status = 2;
                bundle.putInt("playback_status", playback_status);
                intent.putExtras(bundle);
                if (viewModel.checkFastPassQualified()) {
                    singleCameraFastPass(viewModel.getSelectedCameraInfo(), playback_status);
                } else {
                    startFragment(R.id.rightFrameLayout, RemotePlaybackListFragment.newInstance(bundle));
                }
                // Created in onClick, so the reset is posted to the main thread's looper and
                // clears the flag one second after the tap, whichever path was taken.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        justSelectOneforSdandTl = false;
                    }
                }, 1000);

            }
        });

        // The event row needs a connection. Multi-camera accounts open a camera list, and a single
        // camera opens its history directly.
        RelativeLayout eventLayout = (RelativeLayout) findViewById(R.id.event_layout);
        eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
                if (connect_type == 0)
                    return;
                ZwaveShareData.isLocalPlayMode = false;
                if (viewModel.checkHasMultiCamera()) {
                    startFragment(R.id.rightFrameLayout, new EventLogInfoListFragment());
                } else {
                    //singel camera
                    shareData.cd_for_camList_item = CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo());
                    // Before this fragment starts, the selected camera is stored as CameraData in
                    // shareData.cd_for_camList_item.
                    startFragment(R.id.rightFrameLayout, new GatewayEventHistoryFragment());
                }

            }
        });
        return binding.getRoot();
    }

    /**
     * Rebuilds DoorBellInfoListFragment.pbDataArray from the fetched entries. A date shaped like
     * YYYY-MM-DDThh:mm:ss.fff has its T turned into @ and the fraction after the first dot cut
     * off, then it is split at @. That gives date "YYYY-MM-DD" and file_name "hh:mm:ss". The
     * record and type fields are copied unchanged.
     */
    private void saveToPdArray(ArrayList<DoorBellPlaybackData> pbDataListFromAws) {
        DoorBellInfoListFragment.pbDataArray.clear();
        for (int index = 0; index < pbDataListFromAws.size(); index++) {
            playbackData pData = new playbackData();
            try {
                // An entry with a null date is only logged and is never added to the array.
                if (pbDataListFromAws.get(index).getDate() == null) {
                    Log.d(_TAG, "saveToPdArray: getData is null, data:" + pbDataListFromAws.get(index).toString());
                } else {
                    String dateTime = pbDataListFromAws.get(index).getDate().replaceAll("T", "@");
                    // A date with no dot keeps its full text. A date with no T has no separate[1],
                    // and the outer catch then skips that entry.
                    dateTime = dateTime.split("\\.")[0];
                    String separate[] = dateTime.split("@");
                    pData.date = separate[0];
                    pData.file_name = separate[1];
                    pData.file_name_for_play = pbDataListFromAws.get(index).getRecord();
                    pData.triggerType = pbDataListFromAws.get(index).getType();
                    String separate2[] = separate[0].split("-");
                    // A non-numeric part is logged and the entry is still added, keeping whatever
                    // year, month and day were parsed before the failure. A date part with fewer
                    // than three dash fields throws an index error instead, and the outer catch
                    // drops that entry.
                    try {
                        pData.year = Integer.parseInt(separate2[0]);
                        pData.month = Integer.parseInt(separate2[1]);
                        pData.day = Integer.parseInt(separate2[2]);
                    } catch (NumberFormatException e) {
                        Log.i(_TAG, e.toString());
                    }
                    DoorBellInfoListFragment.pbDataArray.add(pData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Live updates are unregistered only when the screen is finishing. A stop from going to the
     * background keeps them registered for when the user returns.
     */
    @Override
    public void onStop() {
        if (isFinishing()) remotePlaybackGetter.unRegisterLiveUpdateState();
        super.onStop();
    }

    /**
     * Clears DoorBellInfoList.pbDataArray, drops the getter's callback and closes the database
     * helper that the local fast path opened with initDbHelper.
     */
    @Override
    public void onDestroy() {
        DoorBellInfoList.pbDataArray.clear();
        remotePlaybackGetter.removeCallback();
        LocalPlaybackGetter.getInstance().closeDbHelper();
        super.onDestroy();
    }

    /**
     * Fetches the file list of one camera from the gateway and opens
     * CalendarRemotePlaybackZFragment on success. Any other outcome shows a warning instead. The
     * connectivity check is repeated here because the method is public. Status 2, for example,
     * maps to TYPE_TIME_LAPSE. Any value outside 0 to 2 keeps the SD card default.
     */
    public void singleCameraFastPass(CameraInfo cameraInfo, int playback_status) {

        final int connect_type = NetworkUtil.getConnectivityStatus(getActivity());
        if (connect_type == 0)
            return;
        showLoadingDialog();
        CameraData sendCd = CameraInfoConverter.convertToCameraData(cameraInfo);

        RemotePlaybackGetter.RECORD_TYPE type = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
        switch (playback_status) {
            case 0:
                type = RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
                break;
            case 1:
                type = RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS;
                break;
            case 2:
                type = RemotePlaybackGetter.RECORD_TYPE.TYPE_TIME_LAPSE;
                break;
        }
        // Every callback posts to the root view, so the dialog and fragment work runs on the UI
        // thread. Each one dismisses the loading dialog first.
        remotePlaybackGetter.sendGetFileDataToGateway(sendCd, type, new RemotePlaybackGetter.Callback() {

            @Override
            public void onComplete() {
                // The calendar receives the same CameraData that was sent to the gateway, plus the
                // status, so it shows the source that was queried.
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", sendCd);
                bundle.putInt("playback_status", playback_status);
                binding.getRoot().post(() -> {
                    dismissAllLoadingDialog();
                    startFragment(R.id.rightFrameLayout, CalendarRemotePlaybackZFragment.newInstance(bundle));
                });
            }

            @Override
            public void noSDCardOrNasNotMount() {
                binding.getRoot().post(() -> {
                    dismissAllLoadingDialog();
                    // The message prefix is NAS only for status 1. Every other status, time lapse
                    // included, is labelled SD card.
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage((playback_status == 1 ? getResources().getString(R.string.nas) : getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.playback_unavailable))
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                });
            }

            @Override
            public void noFile() {
                binding.getRoot().post(() -> {
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.no_recorded_files)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                });
            }

            @Override
            public void onPasswordError() {
                binding.getRoot().post(() -> {
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.lvideo_password_error)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                });
            }

            // Reason 3 shows the not-connected message, 23 the gateway-offline message, and 21 the
            // no-recorded-files message with the source prefix. Any other reason shows the
            // playback-unavailable message.
            @Override
            public void onFail(int reason) {
                Log.i("DemoTest", "onFail reason:" + reason);
                binding.getRoot().post(() -> {
                    dismissAllLoadingDialog();
                    if (reason == 3) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.not_connected_to_internet)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } else if (reason == 23) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.gatewayoffline)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } else if (reason == 21) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage((playback_status == 1 ? getResources().getString(R.string.nas) : getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.no_recorded_files))
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } else {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage((playback_status == 1 ? getResources().getString(R.string.nas) : getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.playback_unavailable))
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }
                });
            }
        });

    }
}
