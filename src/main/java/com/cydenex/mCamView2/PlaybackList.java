/*
 * Builds the playback menu for the camera held in the shared ZwaveShareData singleton and sends
 * each menu row to a playback source. onCreateView shows or hides the SD card, time-lapse, NAS,
 * Dropbox, event and doorbell rows based on the camera's function bits and model, then binds a
 * click handler to each row. SD, NAS and time-lapse clicks go through getCameraPlaybackFiles,
 * which asks the RemotePlaybackGetter singleton for the file list. On success it opens the remote
 * playback calendar; on any failure callback it shows a warning dialog. The doorbell row fetches
 * records with DoorBellGetPlaybackTask, converts them with saveToPdArray into the static
 * DoorBellInfoList array, and opens the doorbell calendar; a user-name failure leads to
 * showAuthenticationDialog.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DoorbellUtils.CalendarDoorBellFragment;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellGetPlaybackTask;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellInfoList;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellInfoListFragment;
import com.cydenex.mCamView2.DoorbellUtils.DoorBellPlaybackData;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZFragment;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Fragment shown in the right-hand frame. It reads its camera from shareData rather than from
 * arguments, so the caller must set cd_for_camList_item before opening it.
 */
public class PlaybackList extends SVFragment {

    View view;
    /**
     * Camera being shown. It is assigned in onCreateView and again at the start of each
     * getCameraPlaybackFiles call, so requests use the shared item as it stands at click time.
     */
    CameraData cd = null;
    String _TAG = "PlaybackList";
    /**
     * Static and shared by all instances. The branches that push CalendarSdPlayback set it to 0
     * for SD, 1 for NAS or 2 for time lapse just before the push, so it holds the source of the
     * last such push.
     */
    public static int playbackType;
    /**
     * Click debounce for the SD and time-lapse rows in the branches that push CalendarSdPlayback.
     * The first click sets it and a handler clears it one second later, so a second tap within
     * that second is ignored.
     */
    boolean justSelectOneforSdandTl;
    ZwaveShareData shareData = ZwaveShareData.instance();
    String SDCARD_TAG = "sd_playback_fragment";
    /**
     * Becomes true once a file list has arrived and the calendar is about to open. onFail checks
     * it so that a failure reported after that point shows no warning; each new request resets it
     * to false.
     */
    private boolean isGoToCalender = false;
    
    /**
     * Returns a constant true, so every SD, NAS and time-lapse click calls getCameraPlaybackFiles.
     */
    private boolean useNewGUI() {
        return true;
    }
    
	/**
	 * Inflates the menu and binds its rows. When no camera is set it returns early with no
	 * listeners bound. The visibility checks run in a fixed order, and later model checks override
	 * earlier ones.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.playback_list, container, false);

        // The title row is hidden whenever NewCameraMainPage's static flag is off, leaving only
        // the option rows.
        if (!NewCameraMainPage.show_sd_playback_title) {
            RelativeLayout layout = view.findViewById(R.id.playbacklist_title_layout);
            layout.setVisibility(View.GONE);
        }

        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        cd = shareData.cd_for_camList_item;
        // A null camera or an empty camId leaves nothing to play back, so the fragment finishes
        // itself and the bare inflated view is returned.
        if(cd!= null && !cd.camId.isEmpty()){

        }else{
            this.finish();
            return view;
        }

        {
                RelativeLayout sd_card_layout = (RelativeLayout) view.findViewById(R.id.sd_card_layout);
                RelativeLayout time_lapse = (RelativeLayout) view.findViewById(R.id.time_lapse);
                RelativeLayout dropbox_layout = (RelativeLayout) view.findViewById(R.id.dropbox_layout);
                RelativeLayout nas_layout = (RelativeLayout) view.findViewById(R.id.nas_layout);
                RelativeLayout event_layout = (RelativeLayout) view.findViewById(R.id.event_layout);
                RelativeLayout door_layout = (RelativeLayout) view.findViewById(R.id.door_layout);

                // byteToBit(function_bits[2]) gives the bits of the third capability byte. Bit 1
                // gates the NAS row and bit 5 gates the time-lapse row; with both bits clear,
                // those two rows stay hidden.
                if (!Utility.byteToBit(cd.function_bits[2]).get(1)){
                    nas_layout.setVisibility(View.GONE);
                }
                if (!Utility.byteToBit(cd.function_bits[2]).get(5)){
                    time_lapse.setVisibility(View.GONE);
                }

                // Doorbell models show only the door row among the recording sources. The event
                // row is left as inflated.
                if(CameraUtils.isSupportDoorBell(cd.model_id)){
                    door_layout.setVisibility(View.VISIBLE);
                    dropbox_layout.setVisibility(View.GONE);
                    nas_layout.setVisibility(View.GONE);
                    time_lapse.setVisibility(View.GONE);
                    sd_card_layout.setVisibility(View.GONE);

                door_layout.setOnClickListener(v -> {

                    // A connectivity status of 0 ends the click silently, before any loading
                    // dialog appears, so there is nothing to dismiss.
                    if(NetworkUtil.getConnectivityStatus(getActivity()) == 0)
                        return;
                        showLoadingDialog();
                        DoorBellGetPlaybackTask task = new DoorBellGetPlaybackTask(cd.camId,getActivity().getApplicationContext(), new DoorBellGetPlaybackTask.Callback() {

                        @Override
                        public void onComplete(ArrayList<DoorBellPlaybackData> getData) {

                            // Records are stored before the post to the main looper, so the static
                            // array is already filled when CalendarDoorBellFragment is created. An
                            // empty result leaves the earlier array contents in place.
                            if (getData.size()>0){
                                saveToPdArray(getData);
                            }

                            // The callback may arrive off the main thread, so all dialog and
                            // fragment work is posted to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(() -> {

                                        if (getData.size()>0){
                                            Log.e(_TAG, "get DoorBellGetPlaybackTask 成功 有 " + getData.size() + " 筆資料");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("cameraName", cd.name);
                                            startFragment(R.id.rightFrameLayout, CalendarDoorBellFragment.newInstance(bundle));
                                        }else{
                                            Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 沒資料");
                                            // With no records, the dialog offers to open the AWS
                                            // recording settings and passes the camera and its
                                            // saved credentials. Answering no only closes the
                                            // dialog.
                                            new AlertCustomDialog(getActivity())
                                                    .setMessage(R.string.aws_no_data)
                                                    .setPositiveButton(R.string.yes,(d,w)->{
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("CameraData", cd);
                                                        bundle.putSerializable("admin_account", cd.save_account);
                                                        bundle.putSerializable("admin_pw", cd.save_password);
                                                        startFragmentForResultWithCustomAnim(R.id.rightFrameLayout, AwsRecordingSettingFragment.newInstance(bundle),0xffff,R.anim.slide_in_right_newpage,R.anim.slide_in_right_outpage);
                                                    }).setNegativeButton(R.string.no,null)
                                                    .setCancelButtonGone()
                                                    .create().show();
                                        }
                                        // Runs after both branches, so the loading dialogs are
                                        // removed whether the calendar or the no-data prompt is
                                        // shown.
                                        dismissAllLoadingDialog();
                                    });
                        }

                        @Override
                        public void onError(Exception e) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                Log.e(_TAG, "get DoorBellGetPlaybackTask 失敗 ");
                                // On error the user gets a generic list-failure message. Records
                                // from an earlier successful fetch stay in the static array.
                                dismissLoadingDialog();
                                AlertCustomDialog check_done = new AlertCustomDialog(getActivity())
                                        .setMessage(getResources().getString(R.string.aws_get_list_fail))
                                        .setCancelButtonGone()
                                        .setPositiveButton(R.string.yes, null);
                                check_done.create().show();
                            });
                        }
                    });
                    task.excute();
                });
                }

                // Runs after the doorbell block, so a doorbell without cloud ends with the SD card
                // row visible and the door row hidden, overriding the earlier setting.
                if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)){
                    sd_card_layout.setVisibility(View.VISIBLE);
                    door_layout.setVisibility(View.GONE);
                }

                // Battery camera models hide the NAS row even when function bit 1 is set.
                if(CameraUtils.isSupportBatteryCamera(cd.model_id)){
                    nas_layout.setVisibility(View.GONE);
                }

                sd_card_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction fragmentTransaction;
                        Log.e(_TAG, "push sd playback");
                        try {
                            // Privacy mode stops SD playback with a toast before any request is
                            // sent.
                            if (isPrivacyMode()) {
                                Toast.makeText(getActivity(), R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (useNewGUI()) {
                                // 0 selects the SD card record type in getCameraPlaybackFiles.
                                getCameraPlaybackFiles(0);
                            } else {
                                if (!justSelectOneforSdandTl) {
                                    justSelectOneforSdandTl = true;
                                    playbackType = 0;  //SD playback
                                    final CalendarSdPlayback _CalendarSdPlayback = new CalendarSdPlayback();
                                    fragmentTransaction = getChildFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                                    fragmentTransaction.replace(R.id.frag_container, _CalendarSdPlayback);

                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commitAllowingStateLoss();

                                    // A Handler created without a looper binds to the current
                                    // thread's looper, which is the main thread in a click
                                    // handler. It releases the debounce flag after 1000 ms.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            justSelectOneforSdandTl = false;
                                        }
                                    }, 1000);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });

                time_lapse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPrivacyMode()) {
                            Toast.makeText(getActivity(), R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (useNewGUI()) {
                            // 2 selects the time-lapse record type.
                            getCameraPlaybackFiles(2);
                        }else {
                            if (justSelectOneforSdandTl)
                                return;
                            justSelectOneforSdandTl = true;
                            Log.e(_TAG, "push time lapse playback");
                            playbackType = 2;  //Time Lapse playback
                            final CalendarSdPlayback _CalendarSdPlayback = new CalendarSdPlayback();
                            FragmentTransaction fragmentTransaction;
                            fragmentTransaction = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                            fragmentTransaction.replace(R.id.frag_container, _CalendarSdPlayback);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    justSelectOneforSdandTl = false;
                                }
                            }, 1000);
                        }
                    }
                });

                // Dropbox playback is a separate activity rather than a fragment. It is started
                // with an explicit intent that carries no camera data.
                dropbox_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(_TAG, "push dropbox playback");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DropBoxStart.class);
                        startActivity(intent);
                    }
                });

                nas_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPrivacyMode()) {
                            Toast.makeText(getActivity(), R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (useNewGUI()) {
                            // 1 selects the NAS record type.
                            getCameraPlaybackFiles(1);
                        }else {
                            Log.e(_TAG, "push nas playback");
                            playbackType = 1;  //NAS playback
                            final CalendarSdPlayback _CalendarSdPlayback = new CalendarSdPlayback();
                            FragmentTransaction fragmentTransaction;
                            fragmentTransaction = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                            fragmentTransaction.replace(R.id.frag_container, _CalendarSdPlayback);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                });

                event_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(_TAG, "push event log");
                        // Event history opens in the right frame with no arguments.
                        startFragment(R.id.rightFrameLayout, new GatewayEventHistoryFragment());
                    }
                });
        }

        // One second after the view is created, this hides two buttons that are static views of
        // NewCameraMainPage; they are not hidden at inflation time.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                NewCameraMainPage.tip_button.setVisibility(View.GONE);
                NewCameraMainPage.add_schedule_button.setVisibility(View.GONE);
            }
        }, 1000);

        return view;
    }


    @Override
    public void onDestroy() {
        // Clears the callback on the shared RemotePlaybackGetter singleton before destruction.
        // getCameraPlaybackFiles registers a new callback with each request.
        RemotePlaybackGetter.getInstance().removeCallback();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Privacy mode requires support_schedule_v2 to equal 1 and isPrivacy to equal 153 or -103. For
     * example, support_schedule_v2 = 0 with isPrivacy = 153 gives false.
     */
    private boolean isPrivacyMode() {
        return 1 == cd.support_schedule_v2 &&  (153 == cd.isPrivacy || -103 == cd.isPrivacy);
    }

    /**
     * Requests the file list for one source and reacts to the getter's callbacks; playback_status
     * 0 means SD, 1 means NAS and 2 means time lapse. With no connectivity it returns before the
     * loading dialog appears.
     */
    public void getCameraPlaybackFiles(int playback_status) {
        isGoToCalender = false;

        if(NetworkUtil.getConnectivityStatus(getActivity()) == 0)
            return;

        showLoadingDialog();

        // Re-read so that the request uses the shared camera as it stands at click time.
        cd = shareData.cd_for_camList_item;

        // playback_status: 0 = SD card, 1 = NAS, 2 = time lapse
        RemotePlaybackGetter.RECORD_TYPE type =  RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD;
        // Any value other than 0, 1 or 2 keeps the initial TYPE_SDCARD.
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
        // Every callback checks getActivity() first, because the response can arrive after the
        // fragment is detached, and then switches to the UI thread for dialogs.
        RemotePlaybackGetter.getInstance().sendGetFileDataToGateway(cd, type, new RemotePlaybackGetter.Callback() {
            @Override
            public void onComplete() {
                if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // If the hosting SVBaseActivity reports its state as disabled, the calendar is
                    // not opened and isGoToCalender stays false.
                    if (getActivity() instanceof SVBaseActivity && !((SVBaseActivity) getActivity()).isStateEnable()) {
                        return;
                    }
                    isGoToCalender = true;
                    dismissLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    // The calendar receives the camera along with the same numeric source that
                    // chose the record type.
                    bundle.putInt("playback_status", playback_status);
                    startFragment(R.id.rightFrameLayout, CalendarRemotePlaybackZFragment.newInstance(bundle));
                });
                }
            }

            @Override
            public void noSDCardOrNasNotMount() {
                if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // The label is NAS only for status 1. Statuses 0 and 2 both name the SD card,
                    // so a time-lapse failure reads as an SD card message.
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage((playback_status == 1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.playback_unavailable))
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                });
                }
            }

            @Override
            public void noFile() {
                if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.no_recorded_files)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                });
                }
            }

            @Override
            public void onPasswordError() {
                if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.lvideo_password_error)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                });
                }
            }

            @Override
            public void onFail(int reason) {
                Log.i("EricTest", "onFail reason:" + reason);
                // Any failure after isGoToCalender is set is ignored. Reason 3 shows no internet,
                // 23 shows camera offline, 26 shows a user name error and re-login on OK, 21 shows
                // no recorded files on the source, and any other reason shows the source as
                // unavailable.
                if (!isGoToCalender && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    dismissLoadingDialog();
                    if (reason == 3) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.not_connected_to_internet)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    } else if (reason == 23) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.lvideo_camera_offline)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    } else if (reason == 26) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.usernameerror)
                                .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog())
                                .setCancelButtonGone()
                                .create().show();
                    } else if (reason == 21) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage((playback_status == 1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.no_recorded_files))
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    } else {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage((playback_status == 1?getResources().getString(R.string.nas):getResources().getString(R.string.sd_caard)) + " " + getResources().getString(R.string.playback_unavailable))
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    }
                });
                }
            }
        });
    }

    /**
     * Asks for an account and password and, for cameras that save admin credentials, stores them.
     * It does not repeat the playback request.
     */
    public void showAuthenticationDialog() {
        AccountDialog.Callback callback = new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String password) {
                // A null or empty account shows an error whose OK reopens this dialog, so the
                // prompt repeats until an account is entered or the negative button is pressed. An
                // empty password is accepted.
                if (account == null || account.equals("")) {
                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showAuthenticationDialog();
                        }
                    });
                    msgDialog.Show();
                } else {
                    // The values are kept only when save_admin is 1; otherwise the input is
                    // dropped.
                    if (1 == cd.save_admin) {
                        // The shared in-memory camera and the Realm row receive the same
                        // AESUtils-processed strings, so the two copies match.
                        shareData.cd_for_camList_item.save_account = AESUtils.encryptDecryptString(account);
                        shareData.cd_for_camList_item.save_password = AESUtils.encryptDecryptString(password);

                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(realm1 -> {
                            // The Realm row is matched by camId. If no row exists, only the
                            // in-memory copy changes.
                            CameraInfo dbItem = realm1.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                            if (dbItem != null) {
                                dbItem.setSave_account(AESUtils.encryptDecryptString(account));
                                dbItem.setSave_password(AESUtils.encryptDecryptString(password));
                            }
                        });
                        // The default instance opened above is closed once the synchronous
                        // transaction has finished.
                        realm.close();
                    }
                }
            }

            @Override
            public void onNegativeButton() {
            }
        };

        AccountDialog accountDialog = new AccountDialog(getActivity(), callback);
        accountDialog.createDialog().show();

    }

    /**
     * Replaces the static doorbell list with converted entries. Records whose date is null are
     * logged and skipped.
     */
    private void saveToPdArray(ArrayList<DoorBellPlaybackData> getData) {
        DoorBellInfoList.pbDataArray.clear();

        for (int y = 0; y < getData.size(); y++) {
            playbackData data = new playbackData();

            try {
                if (getData.get(y).getDate() == null){
                    Log.d(_TAG, "saveToPdArray: getData is null, data:" + getData.get(y).toString());
                }else {
                    // A date of the form Y-M-DTh:m:s.f is split at T and its fraction dropped,
                    // giving date Y-M-D and file_name h:m:s. A date without a T gives a
                    // one-element array, so dateTime[1] throws and the outer catch skips that
                    // record.
                    String[] dateTime = getData.get(y).getDate().replaceAll("T", "@").split("\\.")[0].split("@");
                    data.date = dateTime[0];
                    data.file_name = dateTime[1];
                    data.file_name_for_play = getData.get(y).getRecord();
                    data.triggerType = getData.get(y).getType();

                    // Year, month and day come from the dash-separated date part. A non-numeric
                    // part is logged, and the entry is still added with the fields parsed before
                    // it.
                    String[] calenderDate = dateTime[0].split("-");
                    try {
                        data.year = Integer.parseInt(calenderDate[0]);
                        data.month = Integer.parseInt(calenderDate[1]);
                        data.day = Integer.parseInt(calenderDate[2]);
                    } catch (NumberFormatException e) {
                        Log.i(_TAG, e.toString());
                    }
                    DoorBellInfoList.pbDataArray.add(data);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both static fields then refer to the same list object, so a change made through either
        // one is seen through the other.
        DoorBellInfoListFragment.pbDataArray = DoorBellInfoList.pbDataArray;
    }

    /**
     * Finishes this fragment before passing the event on to the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
