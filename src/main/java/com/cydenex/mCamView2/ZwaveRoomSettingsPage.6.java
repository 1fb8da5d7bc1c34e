package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.ThermostatSchedule.RoomSchedulePage;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows and edits the Z-Wave devices of a room or group.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener , ZwaveDeviceUpdateListener.LiveUpdateListener{
    private ZwaveRoomSettingsPageViewModel viewModel;
    int room_count;

    ZwaveRoomInfoData temp_rd;
    static public int zwave_room_start;
    Button set_room_btn;
    Bundle bundle;
    CameraData cd;
    List<String> camID_list;
    List<String> camID;
    int now_position = 0;

    ListAdapter listAdapter = new ListAdapter();

    int camera_array_count;

    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveParseData old_zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveShareData shareData = ZwaveShareData.instance();

    boolean is_save_change_finish = false;

    boolean is_wait_progress_btn = false;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;

    AnimatorSet setAnim = new AnimatorSet();
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;

    Handler resend_cmd_handler = null;

    boolean do_parse = false;
    boolean thread_done = false;
    boolean button_parse_done;
    private boolean isFromGroup;
    boolean is_click_button = false;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    boolean is_first_cam;
    boolean is_first_hum;
    boolean is_first_lum;
    boolean is_first_temp;

    ArrayList<ZwaveAllInfoData> data_array;

    private void checkNeedShowThermostatSchedule() {
        // In group mode or without schedule support the schedule button's visibility is left
        // unchanged.
        if (!isFromGroup && CameraUtils.isSupportThermostatSchedule(cd.function_bits)) {
            boolean hasThermostat = false;
            for (ZwaveAllInfoData device : zData_get.ZwaveAllInfoDataArray) {
                for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
                    // One device with setpoint or thermostat support is enough; both loops stop at
                    // the first match.
                    if (status.support_setpoint_thermostat == 1 || status.support_thermostat == 1) {
                        hasThermostat = true;
                        break;
                    }
                }
                if (hasThermostat)
                    break;
            }
            if (hasThermostat) {
                findViewById(R.id.room_schedule).setVisibility(View.VISIBLE);
                findViewById(R.id.room_schedule).setOnClickListener(
                        v -> startActivity(new Intent(this, RoomSchedulePage.class)));
            } else {
                // INVISIBLE keeps the button's layout space.
                findViewById(R.id.room_schedule).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void get_camID_position() {
        // In group mode camID_list, camID and old_camera_position are left as they were.
        if (isFromGroup)
            return;

        ArrayList<CameraData> cameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        // The appended entry is cd itself, so renaming it for a gateway model below also changes
        // cd.name.
        cameraList.add(cd);
        camera_array_count = cameraList.size();
        camID_list = new ArrayList<>();
        camID = new ArrayList<>();

        // Requires temp_rd to be loaded and now_position to be a valid index into its room list.
        String roomCamId = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id;
        int roomCamPosition = -1;
        int ownCamPosition = 0;
        for (int i = 0; i < camera_array_count; i++) {
            if (cd.camId.equals(cameraList.get(i).camId)) {
                if (CameraUtils.isSupportGateway(cd.model_id)) {
                    cameraList.get(i).name = getResources().getString(R.string.network_none);
                }
                ownCamPosition = i;
            }
            if (roomCamId.equalsIgnoreCase(cameraList.get(i).camId)) {
                roomCamPosition = i;
            }
            camID_list.add(cameraList.get(i).name);
            camID.add(cameraList.get(i).camId);
        }

        // A room bound to "000000000" or to a camera no longer in the list falls back to this
        // page's own camera.
        if (!roomCamId.equals("000000000") && roomCamPosition != -1)
            old_camera_position = roomCamPosition;
        else
            old_camera_position = ownCamPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first-value flags are reset on every result, whatever the request or result code.
        is_first_cam = false;
        is_first_temp = false;
        is_first_hum = false;
        is_first_lum = false;
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    case -2: // remove device
                    case -3: // remove group
                        cd = viewModel.getCurrentCameraDataFromRealm();
                        if (resultCode == -2) {
                            // For -2 the result Intent must carry "RemoveNodeID"; data is read
                            // without a null check.
                            int NodeID = data.getExtras().getInt("RemoveNodeID");
                            viewModel.removeDeviceById(NodeID);
                            if (shareData.device_txt != null)
                                shareData.device_txt.setText("" + viewModel.getCurrentDeviceInfoFromRealm().size());

                        }
                        if (isFromGroup) {
                            if(is_wait_progress_btn)
                                is_wait_progress_btn = false;

                            viewModel.deselectDeviceInfo();
                            old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                            startUpdateHandler();
                            create_UI(old_zData_get);
                            listAdapter.notifyDataSetChanged();
                        }
                        else{
                            // Read the selected room id before reloading, because reordering the
                            // room list below changes indices; now_position is restored from this
                            // id.
                            int currentRoomId = viewModel.getSelectRoomId();

                            viewModel.deselectDeviceInfo();

                            old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();

                            zRoomData_get = viewModel.getAllRoomInfo();

                            int listsize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            // Only the first room named "unassigned" is renamed to the localized
                            // text.
                            for (int i = 0; i < listsize; i++) {
                                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null)
                                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = getResources().getString(R.string.unassigned);
                                        break;
                                    }
                            }
                            room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            // move the unassigned room to the end of the list
                            temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
                            // Only index 0 is checked, so an unassigned room elsewhere stays in
                            // place.
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                            }
                            // temp_rd now shares the same list object as zRoomData_get, so later
                            // edits to either are seen by both.
                            temp_rd = zRoomData_get;

                            resetCurrentRoomPositionByRoomId(currentRoomId);

                            if(is_wait_progress_btn)
                                is_wait_progress_btn = false;

                            startUpdateHandler();
                            create_UI(old_zData_get);
                            listAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * If no room has this id, now_position keeps its previous value.
     */
    private void resetCurrentRoomPositionByRoomId(int roomId) {
        for(int i = 0 ; i < temp_rd.ZwaveRoomAllInfoDataArray.size() ; i++) {
            if(temp_rd.ZwaveRoomAllInfoDataArray.get(i).room_id == roomId) {
                now_position = i;
                break;
            }
        }
    }

    int lastItem;
    int visibleItemCount;
    int old_camera_position;
    int scrollState;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last visible row, e.g. first 3 with 5 visible gives 7.
        lastItem = firstVisibleItem+visibleItemCount-1;
        int count = listAdapter.count;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    int thermostatSetpointValue;

    /**
     * type is ignored here; cmd picks the dialog, with 7 for a queued thermostat setpoint, 3 and 2
     * for their own dialogs, and any other value for dialog 7.
     */
    public void selete_show_dialog_type(int type, int cmd) {
        // Progress state is cleared before isFinishing is checked, so it is reset even when no
        // dialog is shown.
        if (currentProgressBtn != null) {
            currentProgressBtn.setVisibility(View.GONE);
        }

        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;

        if (isFinishing())
            return;

        switch (cmd) {
            case 7:
                new MsgDialog(this, R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                    // The pending setpoint is copied into the current device and saved only when
                    // OK is pressed; -1 then marks no pending value, and currentZwaveAllInfoData
                    // must not be null.
                    currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                    thermostatSetpointValue = -1;
                    listAdapter.notifyDataSetChanged();
                }).Show();
                break;
            case 3:
                createDialog(1).show();
                break;
            case 2:
                createDialog(18).show();
                break;
            default:
                createDialog(7).show();
                break;
        }
    }
    /**
     * Type 0 and any unlisted type only clear the progress state and show nothing.
     */
    public void selete_show_dialog_type(int type){
        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;
        switch (type) {
            case 0:
                break;
            case 5:
                if (!isFinishing())
                    createDialog(7).show();
                break;
            case 12:
                if (!isFinishing())
                    createDialog(6).show();
                break;
            case 13:
                if (!isFinishing())
                    createDialog(5).show();
                break;
            case 15:
                if (!isFinishing())
                    createDialog(2).show();
                break;
            case 16:
                if (!isFinishing())
                    createDialog(2).show();
                break;
            case 17:
                if (!isFinishing())
                    createDialog(2).show();
                break;
            case 18:
                if (!isFinishing())
                    createDialog(7).show();
                break;
            case 19:
                if (!isFinishing())
                    createDialog(7).show();
                break;
            case 20:
                if (!isFinishing())
                    createDialog(7).show();
                break;
            case 14:
                if (!isFinishing())
                    createDialog(6).show();
                break;
            case 21:
                if (!isFinishing())
                    createDialog(2).show();
                break;
        }
    }

    private void setFadeOutAnim(final ImageView icon_view) {
        icon_view.setVisibility(View.VISIBLE);

        // Growing pulse: alpha 0 to 0.5 and scale 0.5 to 1.4, repeating until cancelled.
        fadeInOutDevice = ObjectAnimator.ofFloat(icon_view, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(icon_view, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(icon_view, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        // scaleX is not in setAnim, so it gets its own 900 ms here and its repeats drive the
        // listener below.
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);


        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                // Hides currentProgressBtn rather than icon_view, so currentProgressBtn must be
                // set before this animation ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) { //The repeating animation
                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = " + setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);
                // On each repeat of scaleX, the fade and scaleY set is cancelled once no command
                // is pending and no button was clicked.
                if (!is_wait_progress_btn) {
                    if(!is_click_button) {
                        Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }


            }

        });
    }

    private void setFadeInAnim(final ImageView icon_view){
        icon_view.setVisibility(View.VISIBLE);

        // Shrinking pulse, the reverse of setFadeOutAnim: alpha 0.8 to 0 and scale 1.4 to 0.5.
        fadeInOutDevice = ObjectAnimator.ofFloat(icon_view,"alpha",0.8f,0);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(icon_view, "scaleY", 1.4f,0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice  = ObjectAnimator.ofFloat(icon_view, "scaleX", 1.4f,0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice !=null)
            scaleXDevice.removeAllListeners();

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric","scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) { //The repeating animation
                Log.e("Eric","scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = " + setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    if(!is_click_button) {
                        Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }
    private void parseForceRemove(ZwaveAllInfoData zData, Button btn_forceRemove) {

        // The button is based on raw inactive_hours, so at inactive_hours 24 it shows while the
        // status text still reads idle 23 hr.
        int hr = zData.inactive_hours;
        if (hr >= 24) {
            btn_forceRemove.setVisibility(View.VISIBLE);
        } else
            btn_forceRemove.setVisibility(View.GONE);

    }

    private void inactiveTime(ZwaveAllInfoData zData, TextView zStatus){

        // Shown hours are one less than inactive_hours, e.g. inactive_hours 30 shows 29.
        int hr = zData.inactive_hours -1;
        String zwaveInactive = getResources().getString(R.string.zwave_inactive) + " "+hr+" " + getResources().getString(R.string.zwave_inactive_hr);

        zStatus.setText(zwaveInactive);
        zStatus.setVisibility(View.VISIBLE);
        zStatus.setTextColor(getResources().getColor(R.color.white));

        // Ranges on the shown value: below 2 reads "normal", 2 to 23 reads idle N hr, 24 to 248
        // reads inactive N hr, 249 and up uses one fixed text.
        if (2 > hr) {
            zStatus.setTextColor(getResources().getColor(R.color.white));
            zStatus.setText(getResources().getString(R.string.normal));
        }
        else if (24 <= hr && 249 > hr) {
            zStatus.setTextColor(getResources().getColor(R.color.white));
        }
        else if (hr >= 249) {
            zwaveInactive = getResources().getString(R.string.zwave_inactive_254hr);
            zStatus.setText(zwaveInactive);
            zStatus.setTextColor(getResources().getColor(R.color.white));
        }
        else{
            zwaveInactive = getResources().getString(R.string.zwave_idle) + " "+hr+" " + getResources().getString(R.string.zwave_inactive_hr);
            zStatus.setText(zwaveInactive);
        }
    }

    private void infolist_icon_select_confio(ZwaveItemData item, Button button, ImageView btnImg_child,ImageView iconImg_parent, TextView textView,ImageView imgViewBlackMask) {
        // More than one channel uses the multi-channel icon with a switch mask; a single channel
        // uses the device icon with the camera's temperature scale.
        if (item.getMultiChannelStatus().length > 1) {
            DeviceCreater.parseMultiChannelIconForList(button,iconImg_parent,textView,item.getMultiChannelStatus(),item.getMasterType());
            DeviceCreater.setMaskType(imgViewBlackMask, DeviceCreater.DeviceType.SWITCH);
        } else {
            iconImg_parent.setVisibility(View.GONE);
            DeviceCreater.parseZwaveIconForList(button,
                    iconImg_parent,
                    textView,
                    imgViewBlackMask,
                    item.getzData(),
                    cd.temperature_scale_is_Celsius
            );
        }
    }

    /**
     * Reloads the devices of the room at now_position and sets the row count to 0 when the result
     * is null.
     */
    public void doRoomUpdate(){
        data_array = viewModel.getCurrentDeviceInfoFromRoomByRoomId(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position));
        zData_get.ZwaveAllInfoDataArray = data_array;
        if(zData_get.ZwaveAllInfoDataArray!=null)
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        else
            listAdapter.count = 0;

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        switch (state) {
            case UPDATE -> runOnUiThread(() -> {
                // skip the refresh while the progress animation is running
                if(scaleXDevice!=null)
                {
                    if(!scaleXDevice.isRunning())
                        doRoomUpdate();
                }
                else
                    doRoomUpdate();

            });
            case VIDEO_PW_ERROR -> runOnUiThread(() -> setPwErrorBtnVisibility(View.VISIBLE));
            // connectStart posts to the main looper, so it can be called from the update
            // callback's thread.
            case RECONNECT -> connectStart();
        }
    }

    private void connectStart() {
        // The 500 ms delay means the password flag is read when the task runs, not when it was
        // scheduled.
        final Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                    setPwErrorBtnVisibility(View.GONE);
                } else {
                    setPwErrorBtnVisibility(View.VISIBLE);
                }
                // A new task is created for every reconnect.
                CamreaConnecttionTask cct = new CamreaConnecttionTask();
                cct.setAuthority(viewModel.getCurrentAuthority());
                cct.execute(viewModel.getCurrentCameraDataFromRealm());
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        // Registered here and unregistered in onStop, so updates arrive only while the page is
        // visible.
        listener.registerLiveUpdateState(this);
        connectStart();
        super.onResume();
        Log.d("ZwaveRoomSettingsPage", "onResume");
    }

    @Override
    protected void onStop() {
        listener.unRegisterLiveUpdateState(this);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only a screen-off stop ends the page; a normal stop keeps it alive for onResume.
        if (!pm.isInteractive()) { // screen is off: stop work and close the page
            thread_done = true;
            Button_parse.interrupted();

            // Pending resend callbacks are removed so none runs after finish.
            if(resend_cmd_handler!=null)
            {
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }

            viewModel.deSelectRoomOrGroup();

            finish();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ZwaveRoomSettingsPage", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        zwave_room_start = 0;

        // old_zData_get must be loaded before back is pressed; its size is read here.
        Log.e("ZwaveRoomSettingsPage", " BackPressed, old_zData_get.ZwaveAllInfoDataArray.size() = " + old_zData_get.ZwaveAllInfoDataArray.size());

        // The shared device data is replaced before the save dialog, so it holds the page's data
        // whichever choice is made.
        shareData.deviceData = old_zData_get;

        // A visible save button means unsaved edits; Yes sends the room name and leaves finishing
        // to that path.
        if (set_room_btn!=null && set_room_btn.getVisibility() == View.VISIBLE)
            new AlertCustomDialog(this).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {

                        is_save_change_finish = true;
                        send_room_name();

                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {

                        viewModel.deSelectRoomOrGroup();
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        else {
            // In room mode the room list, with the unassigned room moved last, is written back
            // before leaving.
            if(!isFromGroup) {
                viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
            }
            viewModel.deSelectRoomOrGroup();
            // setResult(int) clears the result data, so this path returns RESULT_OK without the
            // CameraData bundle set above; only the dialog paths keep that bundle.
            setResult(RESULT_OK);
            finish();
        }
        Log.i("ZwaveRoomSettingsPage", "onBackPressed");
    }

}
