package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * Home screen activity. It also listens for house mode changes pushed through C2DMMessageReceiver.
 * Several fields are static, so their state outlives one instance until onDestroy resets it.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    public static Bitmap cropBitmap = null;
    public static Bitmap cropBitmap_new = null;
    public static CameraData cd;
    public static int click_button_type = -1;
    public static boolean isScreenOn = true;
    public static boolean isCurrentVideoPWCorrect = true;
    ZwaveShareData shareData = ZwaveShareData.instance();
    String CAMERA_FRAGMENT_TAG, DEVICE_FRAGMENT_TAG, ROOM_FRAGMENT_TAG, SCENE_FRAGMENT_TAG;
    int pixels;
    int old_click_button_type, old_pixels;
    int fromY, toY;
    float scale;
    static Button houseModeInitialButton;
    static TextView houseModeInitialTextView;
    private Handler handler;
    private Handler mHandler;
    private ObjectAnimator animator, animatorTextview;
    private int[] locationOfInitial, locationOfHome, locationOfAway, locationOfSleep;
    private int[] locationOfInitialTextview, locationOfHomeTextview, locationOfAwayTextview, locationOfSleepTextview;
    static RelativeLayout houseModeBackgroundRelativeLayout;
    private boolean isGotoHotKey;
    static HouseMode houseMode;
    private FirmwareUpgradeHelper firmwareUpgradeHelper;
    public CompositeDisposable mCompositeDisposable;
    private NewHomeMainPageZwaveBinding binding;
    private CameraInfo cameraInfo;
    private LoadingDialog load_dialog;


    /**
     * Copies name, password and streaming type onto the first cached camera with the same camId.
     * If no camId matches, the cache is left as it was.
     */
    private void updateCdToMemory(CameraData cd) {
        for (CameraData camera_data : shareData.camDataArrayList) {
            if (camera_data.camId.equals(cd.camId)) {
                camera_data.name = cd.name;
                camera_data.camId = cd.camId;
                camera_data.password = cd.password;
                camera_data.streamingType = cd.streamingType;
                break;
            }
        }
    }

    /**
     * On IOException the map is not written, but commit still runs, so the previously stored value
     * is kept.
     */
    public void writeSettingsToFile() {
        SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        try {
            edit.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        edit.commit();
    }


    private ZwaveDeviceUpdateListener updateListener;

    private void showAlarmSettingStatusDialog(int msg) {
        new MsgDialog(this, getString(msg), false, R.string.ok, (dialog, which) -> {
        }).Show();
    }

    @Override
    public void onDestroy() {
        // A value of -1 makes the list pages start at their default scroll position the next time
        // they open.
        ZwaveNewRoomPage.scrollPosision = -1;
        ZwaveNewRoomPage.groupScrollPosision = -1;
        ZwaveNewInfoList.scrollPosision = -1;
        ZwaveNewScenePage.scrollPosision = -1;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (firmwareUpgradeHelper != null) {
            firmwareUpgradeHelper.stopAllTask();
        }

        new StopCameraConnecttion().execute(cd);

        isCurrentVideoPWCorrect = true;
        // When save_admin is 0, the saved account and password are cleared from memory when the
        // page closes.
        if (cd.save_admin == 0) {
            cd.save_account = null;
            cd.save_password = null;
        }
        // Pending messages are dropped so they cannot run against this destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isScreenOn = true;
        // The static view references are cleared so they no longer point into this destroyed
        // activity.
        houseMode = null;
        houseModeInitialButton = null;
        houseModeInitialTextView = null;
        houseModeBackgroundRelativeLayout = null;
        NewHomeListPage.upgrade_config_status = true;

        super.onDestroy();
        Log.d("NewHomeMainPage", " onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("NewHomeMainPage", "onSaveInstanceState: call......");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("NewHomeMainPage", "onRestoreInstanceState: call......");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Registers here and unregisters in onStop. EventBus rejects a second registration of the
        // same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Listeners are torn down only when the activity is really finishing, not when it is
        // merely sent to the background.
        if (isFinishing()) {
            updateListener.stopAutoUpdate();

            if (cameraInfo != null) {
                cameraInfo.removeAllChangeListeners();
            }
        }
        C2DMMessageReceiver.removeOnHouseModeChangeListener(NewHomeMainPage.this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen state is only sampled once a page has been selected. A screen that is on still
        // counts as off when the app is not in the foreground.
        if (oldPage > -1) {
            isScreenOn = powerManager.isInteractive();
        }
        if (isScreenOn) {
            isScreenOn = isAppOnForeground();
        }
        resetCameraIcon();

        Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
        Log.e("NewHomeMainPage", "onStop");
        Log.e("NewHomeMainPage", "isAppOnForeground = " + isAppOnForeground());
        super.onStop();
    }

    private void resetCameraIcon() {
        cropBitmap = null;
        cropBitmap_new = null;
    }

    public void translateAnimation(boolean type) {
        // These convert dp to pixels, with +0.5 to round. At scale 2.0, 100 dp gives 200 and 60 dp
        // gives 120. The x offset truncates: 10 × 1.5 gives 15.
        old_pixels = (int) (100 * scale + 0.5f);
        pixels = (int) (60 * scale + 0.5f);
        int x = (int) (10 * scale);
        AnimatorSet animatorSet = new AnimatorSet();// 组合动画

        // When false, the home layout slides up 54 dp, the fore layout slides up 100 dp, and the
        // three buttons move right by x. When true, it plays the reverse.
        if (!type) {
            binding.alarmBtn.setVisibility(View.GONE);
            fromY = pixels;
            toY = 0;
            old_click_button_type = click_button_type;
            ObjectAnimator homeAnim = ObjectAnimator.ofFloat(binding.homeLayout, "translationY", 0f, -AppUtils.convertDpToPixel(54, this));
            homeAnim.setDuration(400);
            ObjectAnimator foreAnim = ObjectAnimator.ofFloat(binding.foreLayout, "translationY", 0f, -AppUtils.convertDpToPixel(100, this));
            foreAnim.setDuration(400);
            ObjectAnimator playbackAnim = ObjectAnimator.ofFloat(binding.playbackBt, "translationX", 0f, x);
            playbackAnim.setDuration(400);
            ObjectAnimator menuAnim = ObjectAnimator.ofFloat(binding.menuBtn, "translationX", 0f, x);
            menuAnim.setDuration(400);
            ObjectAnimator customfunctionAnim = ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", 0f, x);
            customfunctionAnim.setDuration(400);
            animatorSet.playTogether(homeAnim, foreAnim, playbackAnim, menuAnim, customfunctionAnim);// 同时执行动画
            animatorSet.start();

        } else {
            // This overwrites the 60 dp value set above with 40 dp for this direction.
            pixels = (int) (40 * scale + 0.5f);
            fromY = -pixels;
            toY = 0;
            // The reverse only runs if the layout is still shifted. Otherwise it would first jump
            // to -54 dp and then animate back.
            if (binding.homeLayout.getTranslationY() != 0) {
                ObjectAnimator homeAnim = ObjectAnimator.ofFloat(binding.homeLayout, "translationY", -AppUtils.convertDpToPixel(54, this), 0f);
                homeAnim.setDuration(400);
                ObjectAnimator foreAnim = ObjectAnimator.ofFloat(binding.foreLayout, "translationY", -AppUtils.convertDpToPixel(100, this), 0f);
                foreAnim.setDuration(400);
                ObjectAnimator playbackAnim = ObjectAnimator.ofFloat(binding.playbackBt, "translationX", x, 0f);
                playbackAnim.setDuration(400);
                ObjectAnimator menuAnim = ObjectAnimator.ofFloat(binding.menuBtn, "translationX", x, 0f);
                menuAnim.setDuration(400);
                ObjectAnimator customfunctionAnim = ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", x, 0f);
                customfunctionAnim.setDuration(400);
                animatorSet.playTogether(homeAnim, foreAnim, playbackAnim, menuAnim, customfunctionAnim);// 同时执行动画
                animatorSet.start();
            }

            isSelectFragment = false;
            binding.tipBtn.setVisibility(View.GONE);
            binding.alarmBtn.setVisibility(View.VISIBLE);
        }
    }

    boolean isSelectFragment;
    int oldPage;

    /**
     * Resets every tab background and clears the back stack. It then removes the fragment for
     * oldPage: 0 camera, 1 device, 2 room, 3 scene. Any other value removes nothing, and a
     * negative oldPage skips all of it.
     */
    public void fragment_selete_show_view() {
        try {
            if (oldPage >= 0) {
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.tipBtn.setVisibility(View.GONE);
                FragmentManager fm = getSupportFragmentManager();

                // pop every entry of the back stack
                int backStackEntryCount = fm.getBackStackEntryCount();
                for (int i = 0; i < backStackEntryCount; ++i) {
                    fm.popBackStack();
                }

                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                Fragment fragment = null;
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
                if (fragment != null) {
                    t.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                    t.remove(fragment);
                    // Allowing state loss lets the removal go through even after the state has
                    // been saved, instead of throwing IllegalStateException.
                    t.commitAllowingStateLoss();
                }
                isSelectFragment = false;
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT);
            Log.e("NewHomeMainPage", e.toString());
        }
    }


    private void showInputPwDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);
        AlertDialog alertDialog;
        EditText pw_o = (EditText) promptsView.findViewById(R.id.password_edit);
        // The positive button gets an empty handler here. The real listener is attached after
        // show(), so a click no longer dismisses the dialog on its own, and an invalid entry keeps
        // it open.
        alertDialog = new AlertDialogiOSLike(NewHomeMainPage.this).setTitle(R.string.please_input_video_pw).setView(promptsView).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
        }).create();
        alertDialog.show();
        // getButton only returns the button once the dialog is shown, so this call must stay after
        // show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_o = pw_o.getText().toString();
                // Empty input and input longer than 18 characters are both rejected through the
                // field's hint. The dialog stays open until a valid password arrives.
                if ((null == password_o) || (password_o.isEmpty())) {
                    pw_o.setHint(R.string.video_password_cant_empty);
                } else if (password_o.length() > 18) {
                    pw_o.setHint(R.string.Max_password_length_is_18);
                } else {
                    // The password is passed through AESUtils before it is stored on the shared
                    // camera data. Message 5 then tells mHandler that a new password is available.
                    cd.password = AESUtils.encryptDecryptString(password_o);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 5;
                    msg.sendToTarget();
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * With no network connection, nothing happens. Cameras that support hotkeys and groups send
     * command 59 behind a loading dialog instead of opening the mode panel.
     */
    public void selectHouseMode(View view) {
        Log.i("ClementDebug", "selectHouseMode: " + Utility.byteToBit(cd.function_bits[2]).get(5));

        if (NetworkUtil.getConnectivityStatus(this) == 0) {
            return;
        }

        if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            if (NewHomeMainPage.this.load_dialog != null && !NewHomeMainPage.this.load_dialog.isShowing()) {
                NewHomeMainPage.this.load_dialog.show();
            }

            isGotoHotKey = true;

            send_zwave_cmd(59);
            return;
        }

        // house mode types: 1 home, 4 away, 2 sleep
        allButtonSetClickableFalse();
        if (binding.houseModeRelativeLayout.getVisibility() == View.INVISIBLE) {
            binding.houseModeRelativeLayout.setVisibility(View.VISIBLE);
            allVisible();
            binding.alarmBtn.setVisibility(View.INVISIBLE);
            // Positions are read after the panel is made visible. Index 1 of each array is the
            // on-screen y used by the animations below.
            binding.chooseHouseModeBtn.getLocationOnScreen(locationOfInitial);
            binding.chooseHomeModeBtn.getLocationOnScreen(locationOfHome);
            binding.chooseAwayModeBtn.getLocationOnScreen(locationOfAway);
            binding.chooseSleepModeBtn.getLocationOnScreen(locationOfSleep);
            binding.showHouseModeTextview.getLocationOnScreen(locationOfInitialTextview);
            binding.showHomeModeTextview.getLocationOnScreen(locationOfHomeTextview);
            binding.showAwayModeTextview.getLocationOnScreen(locationOfAwayTextview);
            binding.showSleepModeTextview.getLocationOnScreen(locationOfSleepTextview);
            allButtonSetClickableTrue();
            // The option for the current mode is hidden, so the main button can slide into its
            // slot and stand in for it. With no mode set, the Home slot is used.
            if (houseMode == null) {
                binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
                binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfHome[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfHomeTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 1) {
                binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
                binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfHome[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfHomeTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 4) {
                binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
                binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfAway[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfAwayTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 2) {
                binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
                binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfSleep[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfSleepTextview[1]).setDuration(350);
            }
        } else if (binding.houseModeRelativeLayout.getVisibility() == View.VISIBLE) {
            // Mode buttons stay unclickable while the panel closes. After the delay, only the main
            // button is re-enabled.
            allButtonSetClickableFalse();
            binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
            allInvisible();
            binding.alarmBtn.setVisibility(View.VISIBLE);
            if (houseMode.getType() == 1) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfHome[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 4) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfAway[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 2) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfSleep[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);
            }
        }
        animator.start();
        animatorTextview.start();
        // The 350 ms delay matches the animation length, so the icon and label change once the
        // movement has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (houseMode != null) {
                    binding.chooseHouseModeBtn.setBackgroundResource(NewHomeMainPage.houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(NewHomeMainPage.houseMode.getTextResID());
                    binding.chooseHouseModeBtn.setClickable(true);
                } else {
                    binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
                    binding.showHomeModeTextview.setVisibility(View.VISIBLE);
                    binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
                    ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfHome[1]).start();
                }
            }
        }, 350);
    }


    /**
     * Blocks taps on all four mode buttons while their positions are changing.
     */
    private void allButtonSetClickableFalse() {
        binding.chooseHomeModeBtn.setClickable(false);
        binding.chooseAwayModeBtn.setClickable(false);
        binding.chooseSleepModeBtn.setClickable(false);
        binding.chooseHouseModeBtn.setClickable(false);
    }

    private void allButtonSetClickableTrue() {
        binding.chooseHomeModeBtn.setClickable(true);
        binding.chooseAwayModeBtn.setClickable(true);
        binding.chooseSleepModeBtn.setClickable(true);
        binding.chooseHouseModeBtn.setClickable(true);
    }

    private void allInvisible() {
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
    }

    private void allVisible() {
        binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
        binding.showHomeModeTextview.setVisibility(View.VISIBLE);
        binding.chooseAwayModeBtn.setVisibility(View.VISIBLE);
        binding.showAwayModeTextview.setVisibility(View.VISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.VISIBLE);
        binding.showSleepModeTextview.setVisibility(View.VISIBLE);
    }

}
