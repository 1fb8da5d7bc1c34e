package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureTestDialog;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    /**
     * Static and shared by all instances; it must be set before the setup methods run, because
     * they read cd.model_id and cd.camId without a null check.
     */
    public static CameraData cd;
    public static int click_button_type = -1;

    Intent intent = new Intent();
    private boolean isGotoHotKey;
    private CustomProgressDialog loadingDialog;
    private LoadingDialog load_dialog;
    private CustomProgressDialog get_info_dialog;
    boolean fullPage;
    boolean isSelectFragment;
    public boolean isDevicePage;

    String CAMERA_FRAGMENT_TAG;
    String DEVICE_FRAGMENT_TAG;
    String ROOM_FRAGMENT_TAG;
    String SCENE_FRAGMENT_TAG;
    int old_click_button_type;
    int newPage;
    int oldPage;

    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;
    private RelativeLayout mFloatLayout;
    private ImageView mFloatView;
    private TemperatureTestDialog temperatureDialog;
    public CompositeDisposable mCompositeDisposable;
    private NewHomeMainPageViewModel viewModel;
    private NewHomeMainPageZwaveBinding binding;

    private void restoreUI() {
        if (load_dialog != null) {
            load_dialog.dismiss();
        }

        if (get_info_dialog != null) {
            dissmissLoadingWheel();
        }


        isGotoHotKey = false;
        fragment_selete_show_view();
        binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        stopCircular();
        // The rotate animators are created in setCircularAnim, so that must run before restoreUI,
        // or these calls throw. The dialogs above are null-checked, so setLoadingWheel need not
        // run first.
        deviceRotate.cancel();
        roomRotate.cancel();
        sceneRotate.cancel();
        isSelectFragment = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // The fragment and title bar are looked up from oldPage, so both switches must run before
        // oldPage is reset to -1 below. Pages 0 to 3 map to camera, device, room and scene; any
        // other value finds no fragment and hides nothing.
        switch (oldPage) {
            case 0:
                fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                break;
            case 1:
                fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                break;
            case 2:
                fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                break;
            case 3:
                fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                break;
        }

        if (fullPage) {
            switch (oldPage) {

                case 0:
                    if (findViewById(R.id.buttonlayout) != null)
                        findViewById(R.id.buttonlayout).setVisibility(View.GONE);
                    break;
                case 1:
                    if (findViewById(R.id.title_layout) != null)
                        findViewById(R.id.title_layout).setVisibility(View.GONE);
                    break;
                case 2:
                    if (findViewById(R.id.buttonlayout_room) != null)
                        findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
                    break;
                case 3:
                    if (findViewById(R.id.scene_title_layout) != null)
                        findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
                    break;
            }
        }
        // With the indices at -1, a second restoreUI call finds no fragment and removes nothing,
        // so calling it twice is harmless.
        oldPage = -1;
        // -1 in all three fields means no bottom button or page is selected.
        newPage = click_button_type = old_click_button_type = -1;
        if (null != fragment) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
            fragmentTransaction.remove(fragment);
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, but that removal can then be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
        translateAnimation(true);

        // The top area grows back only when a full-page view has collapsed it to height 0, so an
        // area that is already open is not shrunk and regrown. It animates from 0 to 310 dp over
        // 550 ms.
        if (binding.fragmentTopLayout.getLayoutParams().height == 0) {
            int start = 0;
            int end = AppUtils.convertDpToPixel(310, this);
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(550);
            animator.addUpdateListener(animation -> {
                Integer temp = (Integer) animation.getAnimatedValue();
                // Setting the height field alone does not resize the view; requestLayout makes
                // each animated value take effect.
                binding.fragmentTopLayout.getLayoutParams().height = temp;
                binding.fragmentTopLayout.requestLayout();
            });
            animator.start();
        }
        fullPage = false;
        binding.tipBtn.setVisibility(View.GONE);
        binding.alarmBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Only gateway models get this watcher. Every change to the camera name reloads the live
     * image, and each call adds another watcher, so repeated calls reload once per watcher.
     */
    private void setCameraSizeWatcher() {
        if (!CameraUtils.isSupportGateway(cd.model_id)) return;
        binding.cameraTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("Eric", "beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Eric", "beforeTextChanged:" + s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("Eric", "afterTextChanged:" + s);
                reflashLiveImage();
            }
        });
    }


    @SuppressLint("InflateParams")
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = 80;
        // Pixel offsets from the top-left corner, because gravity is TOP | LEFT.
        wmParams.y = 250;

        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = getLayoutInflater();
        //获取浮动窗口视图所在布局
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.popup, null);
        //添加mFloatLayout
        windowManager.addView(mFloatLayout, wmParams);

        mFloatView = mFloatLayout.findViewById(R.id.ib_close);
        temperatureDialog = new TemperatureTestDialog(this);
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, including moves, reaches here, so the check keeps the dialog
                // from being shown twice. Returning false leaves the event unconsumed.
                if(!temperatureDialog.isShowing())
                    temperatureDialog.show();
                return false;
            }
        });
    }

    private ProgressBar circularProgressInitial;

    private void initializeCircularProgressButton() {
        circularProgressInitial = (ProgressBar) findViewById(R.id.progressBar);
        circularProgressInitial.setProgress(0);
    }


    //custom Progress
    private void setLoadingWheel() {
        //判断加载动画
        loadingDialog = CustomProgressDialog.createLoadingDialog(this);
        //圖片旋轉加載動畫
        load_dialog = new LoadingDialog(this, Gravity.CENTER);
        // A zero delay starts the spin as soon as the dialog shows.
        load_dialog.setAnimatorStartDelay(0);
        get_info_dialog = CustomProgressDialog.createLoadingDialog(this);
    }


    private ImageView devicecircul, roomcircul, scenecircul;
    private ObjectAnimator animator, fadeInOutDevice, fadeInOutRoom, fadeInOutScene, deviceRotate, roomRotate, sceneRotate;

    /**
     * Set up the fade and rotation animations of the device, room and scene circles
     */
    private void setCircularAnim() {

        devicecircul = binding.deviceCircul;
        roomcircul = binding.roomCircul;
        scenecircul = binding.sceneCircul;

        //設定動畫fadeInOutDevice
        fadeInOutDevice = ObjectAnimator.ofFloat(devicecircul, "alpha", 1, 0);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setDuration(100);
        //設定動畫deviceRotate
        deviceRotate = ObjectAnimator.ofFloat(devicecircul, "rotation", 0, 360);
        // A 0 to 360 turn with a linear interpolator and RESTART joins each 900 ms loop smoothly
        // at constant speed. It repeats until cancel is called, as restoreUI does.
        deviceRotate.setRepeatCount(ObjectAnimator.INFINITE);
        deviceRotate.setRepeatMode(ObjectAnimator.RESTART);
        deviceRotate.setInterpolator(new LinearInterpolator());
        deviceRotate.setDuration(900);


        //Room
        //設定動畫fadeInOutRoom
        fadeInOutRoom = ObjectAnimator.ofFloat(roomcircul, "alpha", 1, 0);
        fadeInOutRoom.setInterpolator(new LinearInterpolator());
        fadeInOutRoom.setDuration(100);
        //設定動畫roomRotate
        roomRotate = ObjectAnimator.ofFloat(roomcircul, "rotation", 0, 360);
        roomRotate.setRepeatCount(ObjectAnimator.INFINITE);
        roomRotate.setRepeatMode(ObjectAnimator.RESTART);
        roomRotate.setInterpolator(new LinearInterpolator());
        roomRotate.setDuration(900);


        //設定動畫fadeInOutScene
        fadeInOutScene = ObjectAnimator.ofFloat(scenecircul, "alpha", 1, 0);
        fadeInOutScene.setInterpolator(new LinearInterpolator());
        fadeInOutScene.setDuration(100);
        //設定動畫sceneRotate
        sceneRotate = ObjectAnimator.ofFloat(scenecircul, "rotation", 0, 360);
        sceneRotate.setRepeatCount(ObjectAnimator.INFINITE);
        sceneRotate.setRepeatMode(ObjectAnimator.RESTART);
        sceneRotate.setInterpolator(new LinearInterpolator());
        sceneRotate.setDuration(900);
    }

    private void setSettingPageButton() {

        if (CameraUtils.isSupportUserManagement(cd)) {
            int userAuthority = viewModel.getUserAuthority();
            if (!(AuthorityUtils.hasAdminAuthority(userAuthority)) && (!AuthorityUtils.hasSettingAuthority(userAuthority))) {
                // INVISIBLE keeps the button's space in the layout. Users lacking both admin and
                // setting authority lose the menu only on cameras with user management.
                binding.menuBtn.setVisibility(View.INVISIBLE);
            }
        }
        binding.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while goPushViedo is set.
                if (!MessageReceivedActivity.goPushViedo) {
                    // Update password
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    //Check if no any data
                    if (CameraUtils.isFunctionBitNull(cd.function_bits)) {
                        LogUtils.e("NewHomeMainPage", cd.camId + " is no function_bits --> Reget");
                        viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                    }

                    //Do before settings
                    viewModel.deselectSubCameraInfo();


                    // Gateways open the general settings page and other models open the control
                    // info page; both read the camera from the "CameraData" key.
                    if (CameraUtils.isSupportGateway(cd.model_id)) {
                        Bundle args = new Bundle();
                        args.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(args));
                    } else {
                        Bundle args = new Bundle();
                        args.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(args));
                    }
                }
            }
        });

    }

    private int camera_count;
    private Dialog selectCameraDialog;
    private CameraData select_d4_cd;
    private RadioButton choose_d4_camera[];
    private ArrayList<CameraData> subCameraList;

    private boolean isLongPressHandlerActivated;

    final Handler longHandler;
    Runnable mLongPressed;


    private void setLiveVideoButton() {
        mCompositeDisposable.add(RxView.clicks(binding.homeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    // Cameras without user management always pass; for the others the user needs
                    // live authority.
                    if (!CameraUtils.isSupportUserManagement(cd) || AuthorityUtils.hasLiveAuthority(this, viewModel.getUserAuthority())) {
                        // Update password
                        if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                        }

                        if (CameraUtils.isSupportGateway(cd.model_id)) {
                            // Gateway with no sub camera: open the add-camera page (request code
                            // 0). Sub cameras but no default: ask the user to choose one.
                            // Otherwise play the default sub camera.
                            if (!viewModel.checkHasSubCamera()) {
                                NewHomeNamePage.addControll = false;
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent();
                                bundle.putInt("Home", 0);
                                intent.putExtras(bundle);
                                intent.setClass(NewHomeMainPage.this, NewUseForItemlAddCamera.class);
                                startActivityForResult(intent, 0);
                            } else {
                                if (!viewModel.hasDefaultCamera()) {
                                    binding.homeBtn.clearColorFilter();
                                    selectCameraDialog = selectChangeCameraDialog();
                                    selectCameraDialog.show();
                                } else {
                                    // Only a non-zero connectivity status opens the live page;
                                    // with status 0 the click does nothing and the button keeps
                                    // its gray filter.
                                    if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                        binding.homeBtn.clearColorFilter();
                                        CameraData tempCD = viewModel.getSelectToPlayCameraInfo();
                                        viewModel.selectSubCameraInfo(tempCD.camId);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CameraData", tempCD);
                                        intent.putExtras(bundle);
                                        // Doorbell models open the call page and all others open
                                        // the live page, both with request code 2. This branch
                                        // tests the chosen sub camera; the non-gateway branch
                                        // tests cd but sends the stored copy.
                                        if (CameraUtils.isSupportDoorBell(tempCD.model_id)) {
                                            intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                        } else {
                                            intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                        }
                                        startActivityForResult(intent, 2, ActivityOptionsCompat
                                                .makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                                                .toBundle());
                                        if (isDevicePage) {
                                            //Go back to live page from when jump to gateway page
                                            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                binding.homeBtn.clearColorFilter();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                                intent.putExtras(bundle);
                                if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                    intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                } else {
                                    intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                }
                                startActivityForResult(intent, 2, ActivityOptionsCompat
                                        .makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                                        .toBundle());
                                if (isDevicePage) {
                                    //Go back to live page from when jump to gateway page
                                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            }
                        }
                    }
                }));

        binding.homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (!MessageReceivedActivity.goPushViedo) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.homeBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        if (CameraUtils.isSupportGateway(cd.model_id)) {
                            // Only gateways arm the long press, which fires if the finger stays
                            // down for 750 ms.
                            longHandler.postDelayed(mLongPressed, 750);
                        }
                    }

                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                        // Lifting the finger cancels a pending long press, so a short tap never
                        // triggers it.
                        longHandler.removeCallbacks(mLongPressed);
                        if (isLongPressHandlerActivated) {
                            isLongPressHandlerActivated = false;
                            binding.homeBtn.clearColorFilter();
                        } else {
                            binding.homeBtn.clearColorFilter();
                        }
                    }
                }
                // Returning false lets the event reach the click stream above, so the throttled
                // click still fires after this listener.
                return false;
            }
        });
    }

    /**
     * Builds a chooser with one entry per sub camera of this home. Picking one makes it the
     * default live camera, renames the title and refreshes the image. With no sub cameras the
     * dialog shows an empty list.
     */
    public Dialog selectChangeCameraDialog() {
        subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        camera_count = subCameraList.size();
        final View D4Dialog = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout listlayout = (LinearLayout) D4Dialog.findViewById(R.id.scroll_layout);
        choose_d4_camera = new RadioButton[camera_count];
        for (int i = 0; i < camera_count; i++) {
            choose_d4_camera[i] = new RadioButton(this);
            choose_d4_camera[i].setText(subCameraList.get(i).name);
            choose_d4_camera[i].setTextColor(Color.BLACK);
            listlayout.addView(choose_d4_camera[i]);
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These buttons sit in a plain LinearLayout rather than a RadioGroup, so
                    // checking one does not uncheck the others. The loop keeps the highest checked
                    // index: if 0 and 2 are both checked, camera 2 is chosen. The clicked button
                    // is always checked, so select_d4_cd is set before it is used.
                    for (int i = 0; i < camera_count; i++) {
                        if (choose_d4_camera[i].isChecked()) {
                            select_d4_cd = subCameraList.get(i);
                            Log.i("NewHomeMainPage", "select_d4_cd = " + select_d4_cd.camId);
                        }
                    }
                    // The handler dismisses the field rather than the returned value, so the
                    // caller must store the dialog in selectCameraDialog before showing it.
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    viewModel.camName.set(select_d4_cd.name);
                    reflashLiveImage();
                }
            });
        }
        AlertDialogiOSLike D4_builder = new AlertDialogiOSLike(NewHomeMainPage.this);
        return D4_builder.setTitle(getResources().getString(R.string.choose_camera))
                .setView(D4Dialog)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }


}
