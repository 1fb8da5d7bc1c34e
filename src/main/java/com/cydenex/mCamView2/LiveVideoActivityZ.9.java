package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.List;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    Intent intent;
    Bundle bundle;
    CameraData cd;
    private CameraData gatewayCameraData;
    LiveLoadingWheel dialog;

    CameraData zwave_Camera;

    static DatagramSocket socket = null;
    int resultCode = -1;
    View view;
    int src_width = 0;
    int src_height = 0;
    Button currentProgressBtn = null;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean external_storage_available = false;
    boolean audioPlayStarted = false;
    String snapshotPath = null;
    int set_node_data[];
    int req_type[] = new int[]{0, 0, 0, 0, 0};
    CountDownTimer timeOutTimer;
    Handler mmmHandler = null;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    int send_type = -1;

    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean is_wait_progress_btn = false;
    ImageView isnapshot, ialarm, irecord, imic;

    boolean record_close_status = false;
    boolean isWaitRecording = false;

    ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;

    private LiveVideoActivityZViewModel viewModel;
    TextView camname;
    TextView camname_landspace;

    AnimatorSet setAnim = new AnimatorSet();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    LinearLayout dotLayout;
    ViewPagerListen mViewPager;

    List<View> viewList;
    View v1;
    View v2;

    SVideoPlayer2 livePlayer;

    PTZView ptzView;

    /**
     * Sends preset number, pan and tilt as one byte each, so values wrap modulo 256 (for example
     * 300 goes out as 44). The round trip runs on the io scheduler with its own socket, and the
     * result is handled on the main thread.
     */
    private void setFixedPresetFromDialog(FixedPresetSettingDialog fixedPresetSettingDialog, int setting, int set_pan, int set_tile) {

        Disposable disposable = Observable.create(new ObservableOnSubscribe<CameraFailReasonParseData>() {
            @Override
            public void subscribe(ObservableEmitter<CameraFailReasonParseData> emitter) throws Exception {
                DatagramSocket _socket = new DatagramSocket();
                byte byte_set_num = (byte) setting;
                byte byte_set_pan = (byte) set_pan;
                byte byte_set_tile = (byte) set_tile;
                try {
                    byte[] set_pan_value = new byte[3];
                    set_pan_value[0] = byte_set_num;
                    set_pan_value[1] = byte_set_pan;
                    set_pan_value[2] = byte_set_tile;
                    byte[] tmp = CameraRequestDataFactory.setFixedPresetRequestData(cd.camId, cd.save_account, cd.save_password, set_pan_value);
                    // The request goes to port 6037 on the local host, and the reply is read into
                    // a 1024-byte buffer.
                    DatagramPacket packet = new DatagramPacket(tmp, tmp.length, InetAddress.getLocalHost(), 6037);
                    _socket.send(packet);
                    byte[] rxByte = new byte[1024];
                    DatagramPacket p = new DatagramPacket(rxByte, rxByte.length);
                    _socket.receive(p);
                    CameraFailReasonParseData data = new CameraFailReasonParseData(rxByte);
                    // Only response code 0 counts as success. Any other code goes to the error
                    // callback, and the onComplete in the finally block is then ignored by the
                    // emitter.
                    if (data.responseCode == 0)
                        emitter.onNext(data);
                    else
                        emitter.onError(new RuntimeException("Send error!!!"));
                } finally {
                    _socket.close();
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The dialog is dismissed and the preset display updated only on success. On
                    // failure the dialog stays open and only a toast is shown.
                    fixedPresetSettingDialog.dismiss();
                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.success).toString());
                    ptzView.setPresetInfoDisplayValue(setting, set_pan, set_tile);
                }, throwable -> {
                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.setsettings_set_video_settings_failed).toString());
                }, () -> {
                    Log.i("AlanDebug", "setFixedPreset: complete");
                });

        // Kept in mCompositeDisposable so the pending request can be disposed together with the
        // other subscriptions.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Builds the nine-value node command for a room up/down action. Index 4 carries onOff and
     * index 8 is 0xff for up and 0x00 for down.
     */
    private void sendRoomDoAction(int onOff, boolean action_up_down) {
        // room do up down from Ui
        int[] up_tmp = new int[]{0, 239, 0, 0x05, 0x06, 0x03, 0x25, 0x01, 0xff};
        // set_node_data points at a new array on each call, so the template literal is never
        // changed by the writes below.
        set_node_data = up_tmp;
        set_node_data[4] = onOff;
        set_node_data[8] = action_up_down ? 0xff & 0xFF : 0x00 & 0xFF;
        // send_type 22 with req_type[0] set to 1 marks this request for zwave_binery_on_off, which
        // runs with the current Z-Wave camera's id.
        send_type = 22;
        req_type[0] = 1;
        zwave_binery_on_off do_instance = new zwave_binery_on_off();
        do_instance.execute(getCurrentZwaveCameraData().camId);
    }

    private void doSnapshotEvent() {
        //print screen
        if (!external_storage_available) {
            Toast.makeText(LiveVideoActivityZ.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        } else {
            // The pattern uses kk, so the hour runs 1 to 24. Two snapshots taken within the same
            // second get the same file name.
            CharSequence timestamp = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
            final String snapshotFileName = snapshotPath + timestamp + ".png";
            livePlayer.takePhoto(snapshotFileName);
            Handler startHandler = new Handler();
            // The media scanner is told about the file 1.5 s after takePhoto is called, not right
            // away.
            startHandler.postDelayed(new Runnable() {
                public void run() {
                    new MediaScannerNotifier(LiveVideoActivityZ.this, snapshotFileName, null);
                }
            }, 1500);
        }
    }

    private void doDisconnectEvent() {
        // Does nothing while record_close_status is set.
        if (!record_close_status) {
            setMainPageIcon();
            //stop player and unregister
            stopLivePlayerAndUnregister();
            // While a recording is pending, stopConnection runs 500 ms later. Otherwise it runs at
            // once.
            if (isWaitRecording) {
                Handler startHandler = new Handler();
                startHandler.postDelayed(new Runnable() {
                    public void run() {
                        stopConnection();
                    }
                }, 500);
            } else
                stopConnection();
            bundle = new Bundle();
            intent = new Intent();
            // The caller gets the gateway camera when one is set, otherwise cd, along with the
            // last source width and height.
            bundle.putSerializable("CameraData", gatewayCameraData != null ? gatewayCameraData : cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);
            intent.putExtras(bundle);
            // resultCode starts at -1, which equals Activity.RESULT_OK unless it was changed
            // earlier.
            setResult(resultCode, intent);
            finish();
        }
    }

    private void initMainFunctionStatus(boolean buttonStatus) {
        isnapshot.setEnabled(buttonStatus);
        imic.setEnabled(buttonStatus);
        ialarm.setEnabled(buttonStatus);
        irecord.setEnabled(buttonStatus);
    }

    /**
     * Runs only in dark mode. v1 and v2 must already be inflated, because their children are
     * looked up here.
     */
    private void changeBackgroudColor() {

        if (AppUtils.checkIsInDarkMode(this) ) {
            int backGroundColor = getResources().getColor(R.color.black);
            int textColor = getResources().getColor(R.color.white);

            LinearLayout live_video_layout = findViewById(R.id.mainLayoutLive);
            live_video_layout.setBackgroundColor(backGroundColor);

            ViewPagerListen viewPagerListen = findViewById(R.id.viewpager);
            viewPagerListen.setBackgroundColor(backGroundColor);

            LinearLayout dotLayout = findViewById(R.id.dotLayout);
            dotLayout.setBackgroundColor(backGroundColor);

            RelativeLayout btn_setting = findViewById(R.id.buttonlayout);
            btn_setting.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_1 = v1.findViewById(R.id.RelativeLayout1);
            pager3_1.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_2 = v1.findViewById(R.id.temperature_info);
            pager3_2.setBackgroundColor(backGroundColor);

            View pager3_4 = v1.findViewById(R.id.split_view);
            pager3_4.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_5 = v1.findViewById(R.id.temp_chart);
            pager3_5.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_6 = v1.findViewById(R.id.patrol_panel);
            pager3_6.setBackgroundColor(backGroundColor);

            LinearLayout room_layout = v2.findViewById(R.id.layout2);
            room_layout.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative = v2.findViewById(R.id.zwave_relative_up_all_device);
            zwave_relative.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative2 = v2.findViewById(R.id.zwave_relative_down_all_device);
            zwave_relative2.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative3 = v2.findViewById(R.id.zwave_relative_up_1);
            zwave_relative3.setBackgroundColor(backGroundColor);

            TextView zwave_roomname = v2.findViewById(R.id.zwave_roomname_inside_1);
            zwave_roomname.setTextColor(textColor);
        }
    }


    /**
     * Pauses this stream and raises the end flags before handing the Z-Wave data through shareData
     * and opening the room camera screen with request code 2.
     */
    private void gotoRoomPageWithSubCamera(RoomEvent roomEvent) {
        setMainPageIcon();
        //pause the connection and unregister
        pauseConnection();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;
        audioPlayStarted = false;
        start_rendering = false;

        shareData.zData_for_live_use = zData_get;
        shareData.deviceData = zData_get;
        shareData.roomData = zRoomData_get;


        createChannel(roomEvent.getSubCamId(), VideoChannelManager.ChannelStatus.NORMAL);
        CameraData subCameraData = new CameraData();
        // The loop variable cd hides the field cd inside this loop.
        for (CameraData cd : shareData.camDataArrayList) {
            if (cd.camId.equals(roomEvent.getSubCamId())) {
                subCameraData = cd;
                break;
            }
        }

        // Throws RuntimeException when no camera in the list matches the sub camera id, or when
        // the room id is not in zRoomData_get.
        if (!subCameraData.camId.isEmpty()) {
            int room_pos = -1;
            // There is no break, so if room ids repeat, the last match wins.
            for (int m = 0; m < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); m++) {
                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id == roomEvent.getRoomId()) {
                    room_pos = m;
                }
            }
            if (room_pos != -1) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("room_camera", subCameraData);
                bundle.putSerializable("zRoomData_get", zRoomData_get);
                bundle.putSerializable("zwave_Camera", gatewayCameraData != null ? gatewayCameraData : zwave_Camera);
                bundle.putInt("used_room_number", room_pos);
                i.putExtras(bundle);
                i.setClass(this, LiveVideoActivityForRoomCamera.class);
                startActivityForResult(i, 2);
            } else {
                throw new RuntimeException("Room Id isn't existed.");
            }
        } else {
            throw new RuntimeException("subCameraData isn't exist.");
        }

    }

    /**
     * True only when the event names a non-empty sub camera that is neither the shown camera nor
     * cd (when a gateway is set), and a camera with that id exists in the same home.
     */
    private boolean hasSubCame(RoomEvent roomEvent) {
        if (roomEvent.getSubCamId() != null && !roomEvent.getSubCamId().equals("")) {

            CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;
            Log.i("BobTest", "RoomEvent.camId:" + roomEvent.getSubCamId() + ",hasSubCame: temp.camId" + temp.camId + ",cd.camId:" + cd.camId);
            if (roomEvent.getSubCamId().equals(temp.camId)) {
                return false;
            } else if (gatewayCameraData != null && roomEvent.getSubCamId().equals(cd.camId)) {
                return false;
            } else {
                // Here cd is the list element, not the field.
                for (CameraData cd : shareData.camDataArrayList) {
                    if (cd.camId.equals(roomEvent.getSubCamId()) &&
                            cd.homeId.equals(temp.homeId)) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Returns the room's index. When no room matches it returns the list size, for example 3 for
     * three rooms, not -1.
     */
    private int getRoomPosition(RoomEvent roomEvent) {
        int position = 0;
        for (ZwaveRoomInfoData zwaveRoomInfoData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (zwaveRoomInfoData.room_id == roomEvent.getRoomId())
                return position;
            position++;
        }

        return position;
    }

    private RelativeLayout roomInsideMainLayout;
    private LinearLayout roomInsideLayout;
    private RelativeLayout insideTitleLayout;
    private Button roomInsideBackBtn;
    private TextView roomInsideTitleText;
    private RelativeLayout insideUpDeviceLayout, insideDownDeviceLayout;

    private void setupInsideRoomLayout() {

        roomInsideMainLayout = findViewById(R.id.room_inside_main_layout);
        roomInsideLayout = findViewById(R.id.room_inside_layout);
        insideTitleLayout = findViewById(R.id.inside_room_title_layout);
        roomInsideBackBtn = findViewById(R.id.inside_room_back_btn);
        roomInsideTitleText = findViewById(R.id.inside_room_name);
        insideUpDeviceLayout = findViewById(R.id.room_inside_device_up_layout);
        insideDownDeviceLayout = findViewById(R.id.room_inside_device_down_layout);

        if(AppUtils.checkIsInDarkMode(this)){
            insideUpDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
            insideDownDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
            roomInsideTitleText.setTextColor(getResources().getColor(R.color.white));

        }

        // Back from the inside-room view: restores the pager and dots, clears the device views,
        // and refreshes temperature and room tiles.
        roomInsideBackBtn.setOnClickListener(v -> {
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            roomInsideLayout.setVisibility(View.GONE);

            insideUpDeviceLayout.removeAllViews();
            insideDownDeviceLayout.removeAllViews();

            // The scroll reset waits 100 ms instead of running in the same pass as the visibility
            // change.
            new Handler().postDelayed(() -> {
                findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
            }, 100);


            CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;
            // Temperature is read for the gateway camera when set, but the unit always comes from
            // cd.
            viewModel.updeateTemperature(temp, cd.temperature_scale_is_Celsius);

            notifyRoomItem();
        });
    }

    private void notifyRoomItem() {
        RoomGridViewAdapter adapter;
        // Starts at index 1, so the first page is never touched. Only GridView pages are updated,
        // and their adapters must be RoomGridViewAdapter.
        for (int i = 1; i < viewList.size(); i++) {
            if(viewList.get(i) instanceof GridView) {
                adapter = (RoomGridViewAdapter) ((GridView) viewList.get(i)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        Log.i("BobTest", "notifyRoomItem all done");
    }

    private void stopRoomItemAnimation() {
        RoomGridViewAdapter adapter;
        for (int i = 1; i < viewList.size(); i++) {
            if(viewList.get(i) instanceof GridView) {
                adapter = (RoomGridViewAdapter) ((GridView) viewList.get(i)).getAdapter();
                adapter.stopProgressAnimation();

                adapter.setClickable(true);
            }
        }
        // Pager swiping is turned back on together with tile clicks.
        mViewPager.setScrollble(true);
    }

    private void showInputPwDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);

        EditText pwEdit = view.findViewById(R.id.password_edit);
        final AlertDialog alertDialogialog = new AlertDialogiOSLike(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        alertDialogialog.show();
        // The button's listener is replaced after show(), because AlertDialog returns no button
        // before that. This keeps the dialog open when the field is empty.
        alertDialogialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cPw = pwEdit.getText().toString();
                if (cPw.isEmpty())
                    pwEdit.setHint(R.string.video_password_cant_empty);
                else {
                    // The password is stored encrypted on cd and saved through the view model
                    // before the reconnect message (what = 2) is sent.
                    cd.password = AESUtils.encryptDecryptString(cPw);
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);

                    Message msg2 = mmmHandler.obtainMessage();
                    msg2.what = 2;
                    msg2.sendToTarget();
                    alertDialogialog.dismiss();
                    dialog.show();
                    // The loading wheel and the timeout timer start only after a non-empty
                    // password is accepted.
                    timeOutTimer.start();
                }
            }
        });

    }

    /**
     * Grow-and-fade-in pulse: alpha 0 to 0.5 and scale 0.5 to 1.4 over 900 ms, repeating. scaleX
     * runs apart from setAnim so its repeat listener can stop the set.
     */
    private void setFadeOutAnim(Button currentProgressBtn) {
        currentProgressBtn.setVisibility(View.VISIBLE);

        //透明度動畫，從0到0.5f
        fadeInOutDevice = ObjectAnimator.ofFloat(currentProgressBtn, "alpha", 0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //AnimatorSet可以任意組合動畫
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null)
            scaleXDevice.removeAllListeners();

        currentProgressBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.v("Bob", "scaleXDevice - onRepeat");
                Log.v("Bob", "setAnim = " + setAnim.isRunning());
                Log.v("Bob", "is_wait_progress_btn = " + is_wait_progress_btn);
                //只在第一次重複時取消動畫
                if (is_wait_progress_btn == false) {
                    is_wait_progress_btn = true;
                    Log.v("Bob", "into is_wait_progress_btn - onRepeat");
                    currentProgressBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onEnd");
                // Hides the field currentProgressBtn, not the button passed in.
                LiveVideoActivityZ.this.currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onCancel");
            }
        });
    }


    /**
     * Shrink-and-fade-out pulse, the reverse of setFadeOutAnim: alpha 0.8 to 0 and scale 1.4 to
     * 0.5. Same cancel-on-first-repeat behaviour.
     */
    private void setFadeInAnim(Button currentProgressBtn) {
        currentProgressBtn.setVisibility(View.VISIBLE);

        //透明度動畫，從0.8f到0
        fadeInOutDevice = ObjectAnimator.ofFloat(currentProgressBtn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //AnimatorSet可以任意組合動畫
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null)
            scaleXDevice.removeAllListeners();

        currentProgressBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onRepeat");
                Log.e("Bob", "setAnim = " + setAnim.isRunning());
                Log.e("Bob", "is_wait_progress_btn = " + is_wait_progress_btn);
                //只在第一次重複時取消動畫
                if (is_wait_progress_btn == false) {
                    is_wait_progress_btn = true;
                    Log.e("Bob", "into is_wait_progress_btn - onRepeat");
                    currentProgressBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onEnd");
                // Hides the field currentProgressBtn, not the button passed in.
                LiveVideoActivityZ.this.currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onCancel");
            }
        });
    }


    /**
     * The title shows the gateway camera's name when one is set, otherwise cd's. Dark mode
     * recolours only the portrait title.
     */
    private void setUiText() {

        CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;

        String name = temp.name;
        camname.setText(name);
        camname_landspace.setText(name);

        if(AppUtils.checkIsInDarkMode(this))
            camname.setTextColor(getResources().getColor(R.color.white));
    }
}
