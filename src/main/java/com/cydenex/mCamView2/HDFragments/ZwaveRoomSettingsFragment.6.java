package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

/**
 * Room settings page for Z-Wave devices. It tracks list scrolling and receives live device updates
 * while it is resumed, between registration in onResume and removal in onStop.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    int room_count, now_position = 0;
    boolean is_first_cam, is_first_temp, is_first_hum, is_first_lum;
    ZwaveRoomInfoData zRoomData_get, temp_rd;
    ZwaveParseData old_zData_get;
    CameraData cd;
    ListAdapter listAdapter = new ListAdapter();
    ZwaveShareData shareData = ZwaveShareData.instance();
    int visibleItemCount, lastItem, scrollState;
    int thermostatSetpointValue;
    ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;
    AnimatorSet setAnim = new AnimatorSet();
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    Handler resend_cmd_handler = null;
    boolean is_wait_progress_btn = false;
    boolean thread_done = false;
    boolean do_parse = false;
    boolean is_click_button = false;
    boolean button_parse_done;
    private ZwaveRoomSettingsPageViewModel viewModel;
    private boolean isFromGroup;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    @Override
    public void deviceUpdateStatus(final ZwaveDeviceUpdateListener.UpdateState state, byte[] att, ZwaveDeviceUpdateListener.DeviceType Devicetype) {
        // This callback may arrive off the UI thread, so UI work is posted with runOnUiThread.
        // RECONNECT needs no wrap because connectStart posts to the main looper itself.
        switch (state) {
            case UPDATE:
                getActivity().runOnUiThread(() -> {
                    // While the scaleX pulse is running, an incoming update is dropped, not
                    // queued. The list is refreshed only when no pulse is active.
                    if (scaleXDevice != null) {
                        if (!scaleXDevice.isRunning()) {
                            doRoomUpdate();
                        }
                    } else {
                        doRoomUpdate();
                    }
                });
                return;
            case RECONNECT:
                connectStart();
                break;
            case VIDEO_PW_ERROR:
                getActivity().runOnUiThread(() -> setPwErrorBtnVisibility(View.VISIBLE));
                break;
        }

    }

    /**
     * Starts a growing pulse on targetView: scale 0.5 to 1.4 and alpha 0 to 0.5 over 900 ms,
     * repeating until onRepeat cancels it.
     */
    private void setFadeOutAnim(ImageView targetView) {
        targetView.setVisibility(View.VISIBLE);
        //淡入淡出
        fadeInOutDevice = ObjectAnimator.ofFloat(targetView, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(高)
        scaleYDevice = ObjectAnimator.ofFloat(targetView, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);    //设置重复播放，参数INFINITE表示无线循环播放
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(寛)
        scaleXDevice = ObjectAnimator.ofFloat(targetView, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        // AnimatorSet.setDuration applies 900 ms to every child, so the alpha and scaleY pair
        // stays in step with scaleXDevice, which has its own 900 ms.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        // scaleXDevice runs outside setAnim so that its listener can make the per-cycle stop
        // decision for the pair.
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onEnd");
                // This hides currentProgressBtn, not necessarily targetView, so currentProgressBtn
                // must be set before the pulse ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("DevTrace", "scaleXDevice - onRepeat");
                Log.v("DevTrace", "setAnim = " + setAnim.isRunning());
                Log.v("DevTrace", "is_wait_progress_btn = " + (is_wait_progress_btn));
                // The check runs once per 900 ms cycle. The alpha and scaleY pair is cancelled on
                // the first repeat after both is_wait_progress_btn and is_click_button are false.
                if (!is_wait_progress_btn) {
                    if (!is_click_button) {
                        Log.v("DevTrace", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }

    /**
     * This is the shrinking mirror of setFadeOutAnim: scale 1.4 to 0.5 and alpha 0.8 to 0, with
     * the same 900 ms cycle and stop rule.
     */
    private void setFadeInAnim(ImageView targetView) {
        targetView.setVisibility(View.VISIBLE);
        //淡入淡出
        fadeInOutDevice = ObjectAnimator.ofFloat(targetView, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(高)
        scaleYDevice = ObjectAnimator.ofFloat(targetView, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);    //设置重复播放，参数INFINITE表示无线循环播放
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(寛)
        scaleXDevice = ObjectAnimator.ofFloat(targetView, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onRepeat");
                Log.e("DevTrace", "setAnim = " + setAnim.isRunning());
                Log.e("DevTrace", "is_wait_progress_btn = " + (is_wait_progress_btn));
                if (!is_wait_progress_btn) {
                    if (!is_click_button) {
                        Log.e("DevTrace", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }

    private void inactiveTime(ZwaveAllInfoData iad, TextView inactive_time) {

        // The displayed hours are one less than inactive_hours. For example, inactive_hours 30
        // shows "29".
        int temp_hours = iad.inactive_hours - 1;

        inactive_time.setText(getResources().getString(R.string.zwave_inactive) + " " + String.valueOf(temp_hours) + " " + getResources().getString(R.string.zwave_inactive_hr));
        inactive_time.setVisibility(View.VISIBLE);
        inactive_time.setTextColor(getResources().getColor(R.color.white));

        // With h = inactive_hours - 1, h below 2 shows the normal text, 2 to 23 shows the idle
        // text, 24 to 248 keeps the inactive text, and 249 or more shows the fixed 254 hour text.
        // Every branch uses white.
        if (2 > temp_hours) {
            inactive_time.setTextColor(getResources().getColor(R.color.white));
            inactive_time.setText(getResources().getString(R.string.normal));
        } else if (24 <= temp_hours && 249 > temp_hours) {
            inactive_time.setTextColor(getResources().getColor(R.color.white));
        } else if (temp_hours >= 249) {
            inactive_time.setText(getResources().getString(R.string.zwave_inactive_254hr));
            inactive_time.setTextColor(getResources().getColor(R.color.white));
        } else {
            inactive_time.setText(getResources().getString(R.string.zwave_idle) + " " + String.valueOf(temp_hours) + " " + getResources().getString(R.string.zwave_inactive_hr));
        }

    }

    private void parseForceRemove(ZwaveAllInfoData iad, Button force_remove_btn) {
        // This uses the raw inactive_hours, not the value minus one. At inactive_hours 24 the
        // button shows while inactiveTime still shows the idle label for 23 hours.
        if (24 <= iad.inactive_hours) {
            force_remove_btn.setVisibility(View.VISIBLE);
        } else {
            force_remove_btn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // These flags are cleared for every result, including request codes that are ignored
        // below.
        is_first_cam = false;
        is_first_temp = false;
        is_first_hum = false;
        is_first_lum = false;

        if (requestCode != 1) {
            return;
        }

        switch (resultCode) {
            // -1 is Activity.RESULT_OK. Any other result code, including RESULT_CANCELED (0),
            // changes nothing beyond the flags above.
            case -1:
            case -2:
            case -3:
                cd = viewModel.getCurrentCameraDataFromRealm();
                // -2: a device was removed
                if (resultCode == -2) {
                    // For -2, data must carry extras. Bundle.getInt returns 0 when the key is
                    // absent.
                    int removedId = data.getExtras().getInt("RemoveNodeID");
                    viewModel.removeDeviceById(removedId);
                    if (shareData.device_txt != null) {
                        shareData.device_txt.setText(viewModel.getCurrentDeviceInfoFromRealm().size() + "");
                    }
                }

                if (isFromGroup) {
                    if (is_wait_progress_btn) {
                        is_wait_progress_btn = false;
                    }
                    viewModel.deselectDeviceInfo();
                    old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    startUpdateHandler();
                    create_UI(old_zData_get);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // The room id is read before the room list is rebuilt and reordered, so the
                    // same room can be found again by id afterwards.
                    int roomId = viewModel.getSelectRoomId();
                    viewModel.deselectDeviceInfo();
                    old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    zRoomData_get = viewModel.getAllRoomInfo();
                    // Only the first room named "unassigned" is renamed to the localized text.
                    for (int j = 0, j_length = zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j < j_length; j++) {
                        if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name != null) {
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name.equalsIgnoreCase("unassigned")) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name = getResources().getString(R.string.unassigned);
                                break;
                            }
                        }
                    }
                    room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                    // This assumes at least one room. The first entry's room_name must be non-null
                    // for the check below.
                    temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);

                    //send unassigned to last
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                        zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                    }
                    // temp_rd must hold the reordered room data before
                    // resetCurrentRoomPositionByRoomId reads it.
                    temp_rd = zRoomData_get;

                    resetCurrentRoomPositionByRoomId(roomId);

                    if (is_wait_progress_btn) {
                        is_wait_progress_btn = false;
                    }

                    startUpdateHandler();
                    create_UI(old_zData_get);
                    listAdapter.notifyDataSetChanged();

                }
                break;
            default:
        }
    }

    /**
     * This sets now_position to the index of roomId in temp_rd. If no room matches, now_position
     * is left unchanged.
     */
    private void resetCurrentRoomPositionByRoomId(int roomId) {
        for (int j = 0; j < temp_rd.ZwaveRoomAllInfoDataArray.size(); j++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(j).room_id == roomId) {
                now_position = j;
                return;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // This is the index of the last visible row. For example, first 3 with 5 visible gives 7.
        lastItem = firstVisibleItem + visibleItemCount - 1;
        int count = listAdapter.count;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    public void selete_show_dialog_type(int err) {

        // Clearing both progress flags makes a running pulse stop on its next repeat. Codes not
        // listed below only reset this state and show no dialog.
        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;
        switch (err) {
            case 12:
            case 14:
                if (!isFinishing()) {
                    createDialog(6).show();
                }
                break;
            case 13:
                if (!isFinishing()) {
                    createDialog(5).show();
                }
                break;
            case 5:
                if (!isFinishing()) {
                    createDialog(7).show();
                }
                break;
            case 21:
                if (!isFinishing()) {
                    createDialog(2).show();
                }
                break;
            case 15:
            case 16:
            case 17:
                if (!isFinishing()) {
                    createDialog(2).show();
                }
                break;
            case 18:
            case 19:
            case 20:
                if (!isFinishing()) {
                    createDialog(7).show();
                }
                break;
        }
    }

    public void selete_show_dialog_type(int actionType, int err) {

        // The progress button is hidden at once instead of waiting for the pulse to end.
        if (currentProgressBtn != null)
            currentProgressBtn.setVisibility(View.GONE);
        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;


        if (!isFinishing()) {
            switch (err) {
                case 2:
                    createDialog(18).show();
                    break;
                case 3:
                    createDialog(1).show();
                    break;

                case 0:
                case 23:
                    createDialog(7).show();
                    break;
                case 7: {

                    // On OK, the queued setpoint is stored on currentZwaveAllInfoData, so that
                    // field must still be non-null when the dialog is confirmed. The pending value
                    // is then reset to -1.
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog1, which) -> {

                        currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                        viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                        thermostatSetpointValue = -1;
                        listAdapter.notifyDataSetChanged();
                    });

                    dialog.Show();

                }
                break;
                default:
                    createDialog(7).show();
                    break;
            }
        }

    }

    private void connectStart() {
        // Posting to the main looper keeps the visibility change on the UI thread even when the
        // caller is the live update callback. The connection starts 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                    setPwErrorBtnVisibility(View.GONE);
                } else {
                    setPwErrorBtnVisibility(View.VISIBLE);
                }

                CamreaConnecttionTask cn_task = new CamreaConnecttionTask();
                cn_task.setAuthority(viewModel.getCurrentAuthority());
                cn_task.execute(new CameraData[]{viewModel.getCurrentCameraDataFromRealm()});
            }
        }, 500);
    }

    @Override
    public void onResume() {
        // Registration happens before connectStart, so the listener is in place before the delayed
        // connection task runs.
        listener.registerLiveUpdateState(this);
        connectStart();
        super.onResume();
        Log.d("ZwaveRoomSettingsPage", "onResume");
    }

    @Override
    public void onStop() {
        // The listener is removed on every stop. Background work is torn down only when the screen
        // is off.
        listener.unRegisterLiveUpdateState(this);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);


        // screen is off: stop background work and leave the page
        if (!pm.isInteractive()) {
            thread_done = true;
            ZwaveRoomSettingsFragment.Button_parse.interrupted();
            if (resend_cmd_handler != null) {
                // A null token removes every pending callback and message on this handler.
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }
            viewModel.deSelectRoomOrGroup();
            finish();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ZwaveRoomSettingsPage", "onDestroy");
    }


}
