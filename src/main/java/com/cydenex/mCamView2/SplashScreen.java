/*
 * Runs the app's launch screen: it prepares state that later screens read, walks the user through
 * runtime permissions, and then opens the next screen. onCreate sets orientation and layout, gets
 * the push token and device id, starts network checks, and runs one Realm transaction that adjusts
 * camera rows and empties three tables. It then chooses permission sets by SDK level and asks for
 * them one group at a time, in the order storage or media, then notifications on API 33 and up,
 * then Bluetooth and location. onRequestPermissionsResult moves from one group to the next by
 * request code, and once every group is granted startProgram posts defaultRun after _splashTime
 * ms. defaultRun picks the next activity and finishes the splash, and onDestroy removes that post
 * if it is still pending. Many public static fields here are written during onCreate and read by
 * other screens.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.mCamView2.FermaxHd.GatewayListActivity;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SplashScreen extends Activity {
    /**
     * Filled synchronously in regitstrationId from AppUtils.getAppMixDeviceUdid, so it is only
     * empty until onCreate has run.
     */
    public static String deviceId = "";
    /**
     * Set from the FCM token success listener, which is asynchronous, so it can still be empty
     * when defaultRun fires; it stays empty when Google services are absent or the token call
     * fails.
     */
    public static String registrationId = "";
    private final static String _TAG = "splash";
    /**
     * Delay in milliseconds between startProgram and defaultRun, so the splash shows for 3.2
     * seconds after the last permission is granted.
     */
    protected int _splashTime = 3200;
    /**
     * volatile makes a write by one thread visible to reads on other threads without locking.
     */
    public volatile static boolean NativeGSSc_is_running;
    public static int enableTransData = 0;

    /**
     * These flags are static final compile-time constants, so any branch on them, such as the
     * is_use_HD test in onProgramReady, is fixed when the code is built.
     */
    public static final boolean is_Custom_HomeMode = true;
    public static final boolean is_AGCam = false;
    public static final boolean is_KaGa = false;
    public static final boolean is_Jensen = false;
    public static final boolean is_Prolink = false;
    public static final boolean is_Gen = false;
    public static final boolean is_Lega = false;
    public static final boolean is_GTC = false;
    public static final boolean is_Haier = false;
    public static final boolean is_Pci_Zplus = false;
    public static final boolean is_Gen_Zplus = true;
    public static final boolean is_POMview = false;
    public static final boolean is_JSS = false;
    public static final boolean is_Custom_Add_Cam = true;
    public static final boolean is_Custom_Add_Device = true;
    public static final boolean is_Solid = false;
    public static final boolean is_Monocam = false;
    public static final boolean is_YesView = false;
    public static final boolean is_YesCamView = false;
    public static final boolean is_EU_Zplus = false;
    public static final boolean is_PCI = false;
    public static final boolean is_Eminent = false;
    public static final boolean is_Zwave = false;
    public static final boolean is_iCare = false;

    public static final boolean is_LorexPing = false;
    public static final boolean is_EzTech = false;
    public static final boolean is_Privacy = false;



    public static final boolean is_use_HD = false;
    public static ProcessKiller psKiller;
    /**
     * Starts true and is cleared only in regitstrationId; onCreate reads it right after that call
     * to decide whether to arm the FCM keep timer.
     */
    public static boolean hasGoogleService = true;
    public static boolean run_splash = false;
    /**
     * The three request codes tell onRequestPermissionsResult which step of the permission chain a
     * result belongs to.
     */
    private final static int TIRAMISU_PUSH_PERMISSIONS = 100;
    private final static int TIRAMISU_PERMISSIONS = 200;
    private final static int TIRAMISU_BULETOOTH_PERMISSIONS = 300;
    /**
     * Bluetooth scanning set used below API 31, where location permissions stand in for the
     * Bluetooth runtime permissions.
     */
    private final static String[] BLE_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set used from API 31 (S), which adds the scan and connect runtime permissions.
     */
    private final static String[] ANDROID_12_BLE_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Media set for API 33 and up, where READ_EXTERNAL_STORAGE no longer grants media access.
     */
    private final String[] android_13_permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    private final String[] android_11_12_permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] android_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Both arrays are chosen in onCreate by SDK level and reused by the result handler when it
     * asks again, so re-asks always request the same set as the first request.
     */
    private String[] currentAskPermissions;
    private String[] currentBleAskPermissions;
    public static boolean pauseLocalSearch = false;

    RelativeLayout poppLogo, customLogo;
    RelativeLayout mationLogo;
    ImageView customization;
    ImageView customLogoImg;
    private AnimatorSet animatorSet = new AnimatorSet();
    private ObjectAnimator scaleXDevice;
    private ObjectAnimator scaleYDevice;
    public static int mobileWidth;
    public static int mobileHeight;

    /**
     * When run, it shows animIcon and starts initAnimation, whose end listener opens different
     * screens than defaultRun does.
     */
    private Runnable animationRun = () -> {
        ImageView iSplash = findViewById(R.id.animIcon);
        iSplash.setVisibility(View.VISIBLE);
        initAnimation(iSplash);
    };
    public static boolean isTablet;
    public static boolean isFermaxCustomTablet;

    private void handleSplashImage() {
    }


    /**
     * Returning users (not a first install and no app update) go to the gateway list on tablets or
     * the camera list otherwise. First installs and updates go to the directions page instead.
     */
    private Runnable defaultRun = () -> {
        if (!AppUtils.isFistInstall(this) && !AppUtils.isAppUpdate(this)) {
            if (isTablet) {
                // Reuses HdIntent, which onCreate builds before anything can post this runnable,
                // so push extras copied there reach the gateway list.
                this.HdIntent.setClass(this, GatewayListActivity.class);
                startActivity(this.HdIntent);
            } else
                startActivity(new Intent(this, ZwaveSortCameraListActivity.class));

        } else {
            // Saving the install and version marks first makes the next launch take the
            // returning-user branch.
            AppUtils.saveFirstInstall(this);
            AppUtils.saveAppVison(this);
            startActivity(new Intent(this, New_directions.class));
        }
        // Finishing keeps the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so defaultRun runs on the UI thread.
     */
    private Handler animationSplash = new Handler();

    /**
     * While this is true, onCreate leaves the default uncaught-exception handler unchanged.
     */
    public static boolean disable_chash_handle = true;
    
    public static boolean isSamsungExynos;
    public static boolean showBuildTimeString;
    public static boolean end_6039_thread = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // isTablet is static and defaults to false, so unless something sets it before launch the
        // screen is locked to portrait.
        if (isTablet){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.splash);
        FirmwareUpgradeParser.getInstance().downloadChangeModelFormJson();

        run_splash = true;
        if (!disable_chash_handle) {
            // Setup handler for uncaught exceptions.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // The FCM keep timer is cancelled first and re-armed only when Google services were found,
        // so without them it stays off.
        AppUtils.cancelTimerForKeepFCM(this);
        language = getResources().getConfiguration().locale.getLanguage();
        LogUtils.i(_TAG, "language " + language);

        customization = findViewById(R.id.customization_pic);
        poppLogo = findViewById(R.id.popp_home_logo);
        mationLogo = findViewById(R.id.mation_logo);
        customLogo = findViewById(R.id.customLogo);
        customLogoImg = findViewById(R.id.customLogoImg);
        // Must run before the hasGoogleService test below, because this is where that flag is
        // cleared.
        regitstrationId();
        if (hasGoogleService) {
			AppUtils.setTimerForKeepFCM(this);
		}
        // Arms the resend job only when the saved camera list has entries; an empty list cancels
        // any earlier one.
        if (AppUtils.getResendPNSCameraList(this).size() > 0) {
            AppUtils.setResendPNS(this);
        } else {
            AppUtils.cancelResendPNS(this);
        }

        checkConnectNetworkType();

        Bundle bundle = this.getIntent().getExtras();
        // HdIntent is always created so defaultRun never sees null; bundle extras are copied in
        // only when isHdPush is true.
        HdIntent = new Intent();
        if (bundle != null) {
            boolean flag = bundle.getBoolean("isHdPush", false);
            if (flag) {
                Log.e("DevTest", "bundle isHdPush");
                HdIntent.putExtras(bundle);
            }
        }

        // All changes below are made in one Realm transaction, so they commit together.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs on every launch: each camera whose upgrade flag is 0 is set to 1.
                RealmResults<CameraInfo> results = realm.where(CameraInfo.class).equalTo("isNeedToFWUpgrade", 0).findAll();
                if (results.size() > 0) {
                    for (CameraInfo cameraInfo : results) {
                        cameraInfo.setIsNeedToFWUpgrade(1);
                    }
                }

                // Runs once, guarded by the saved sort mark. Cameras get indexPosition 0..n-1 in
                // query order, so three cameras get 0, 1 and 2.
                boolean isSortCamera = AppUtils.isSortGateway(SplashScreen.this);
                if (!isSortCamera) {
                    int index = 0;
                    results = realm.where(CameraInfo.class).findAll();
                    if (results.size() > 0) {
                        for (CameraInfo cameraInfo : results) {
                            cameraInfo.setIndexPosition(index);
                            index++;
                        }
                    }
                    AppUtils.saveSortGateway(SplashScreen.this);
                }

                // Runs once, guarded by its own saved mark. Bit 0x02 of push_event turns on
                // doorbell push: 3 (binary 011) & 2 gives 2 and enables it, while 5 (binary 101) &
                // 2 gives 0 and leaves the row as it is.
                boolean isApplyDoorbellPush = AppUtils.isApplyDoorbellPush(SplashScreen.this);
                if (!isApplyDoorbellPush) {
                    RealmResults<CameraInfo> results2 = realm.where(CameraInfo.class).findAll();
                    if (results2.size() > 0) {
                        for (CameraInfo info : results2) {
                            if ((info.getPush_event() & 0x02) == 0x02) {
                                info.setIsEnableDoorbellPush(1);
                            }
                        }
                    }
                    AppUtils.saveApplyDoorbellPush(SplashScreen.this);
                }
                // Every launch starts with these three tables empty; the delete happens inside the
                // same transaction as the updates above.
                realm.where(CmdClassInfo.class).findAll().deleteAllFromRealm();
                realm.where(SceneCmdClass.class).findAll().deleteAllFromRealm();
                realm.where(SelectSubCameraInfo.class).findAll().deleteAllFromRealm();
            }
        });
        // Closes the instance opened by getDefaultInstance above; the transaction has already
        // committed or thrown by this point.
        realm.close();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Pixel size of the current display, kept in statics for other screens to read.
        mobileWidth = displaymetrics.widthPixels;
        mobileHeight = displaymetrics.heightPixels;

        handleSplashImage();

        AppUtils.saveAppFirstRunTime(this);
        AppUtils.saveRateAppLaterTime(this);
        AppErrorReporter.reportLiveTime("Device Information: " + AppUtils.getDeviceInformation());

        // Defaults cover SDK 29 and below, which asks for write and read storage plus location.
        // SDK 30 asks for read storage plus location, SDK 31 and 32 ask for read storage plus the
        // Android 12 Bluetooth set, and SDK 33 and up ask for the three media permissions plus the
        // Android 12 set.
        currentAskPermissions = android_permissions;
        currentBleAskPermissions = BLE_PERMISSIONS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            currentAskPermissions = android_13_permissions;
            currentBleAskPermissions = ANDROID_12_BLE_PERMISSIONS;
            Log.i(_TAG, "permissions: using android 13");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                currentBleAskPermissions = ANDROID_12_BLE_PERMISSIONS;
            }
            currentAskPermissions = android_11_12_permissions;
            Log.i(_TAG, "permissions: using android 11 12");
        } else {
            Log.i(_TAG, "permissions: using android default");
        }

        // start just checking is the storage permission ready
        if (AppUtils.hasPermissions(this, currentAskPermissions)) {
            // on Android v13 and the POST_NOTIFICATION permission was not granted yet
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // request permission to post notifications
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.POST_NOTIFICATIONS},
                        TIRAMISU_PUSH_PERMISSIONS);
                // Returning here skips the Bluetooth check and also the folder creation below on
                // this launch; the chain resumes in onRequestPermissionsResult.
                return;
            }

            // startProgram is reached directly only when the storage or media, notification and
            // Bluetooth groups are all already granted.
            if (AppUtils.hasPermissions(this, currentBleAskPermissions)) {
                startProgram();
            } else {
                ActivityCompat.requestPermissions(this, currentBleAskPermissions, TIRAMISU_BULETOOTH_PERMISSIONS);
            }
        } else {// not ready, ask permission
            // The request is asynchronous, so onCreate continues to the folder creation below
            // while the dialog is shown.
            ActivityCompat.requestPermissions(this, currentAskPermissions, TIRAMISU_PERMISSIONS);
        }

        // make sure the view mode folder exists
        File mPath = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/");
        if (!mPath.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            mPath.mkdirs();
        }
        Log.d("DevTest", "SplashScreen checkIsInDarkMode: " + AppUtils.checkIsInDarkMode(this));
    }

    /**
     * An empty array returns true, which is why each caller also requires grantResults.length > 0,
     * since an interrupted request can return an empty result.
     */
    private boolean checkAllPermissionsAreGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses the Bluetooth set by SDK level alone: the Android 12 set from API 31, location
     * permissions below it.
     */
    private void requestBlePermissions(int permissionId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this, ANDROID_12_BLE_PERMISSIONS, permissionId);
        } else {
            ActivityCompat.requestPermissions(this, BLE_PERMISSIONS, permissionId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // Chain: TIRAMISU_PERMISSIONS leads to TIRAMISU_PUSH_PERMISSIONS on API 33 and up, then to
        // TIRAMISU_BULETOOTH_PERMISSIONS, then to startProgram. Any denial shows a dialog whose OK
        // asks again or sends the user to settings, and whose Cancel or dismiss closes the splash.
        switch (requestCode) {
            case TIRAMISU_PUSH_PERMISSIONS:
                // Only grantResults[0] is checked because this code only ever requests the single
                // POST_NOTIFICATIONS permission.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    LogUtils.e("splash", "onRequestPermissionsResult2  POST_NOTIFICATIONS = 同意");
                    if (!AppUtils.hasPermissions(this, currentBleAskPermissions)) {
                        ActivityCompat.requestPermissions(this, currentBleAskPermissions, TIRAMISU_BULETOOTH_PERMISSIONS);
                    } else {
                        startProgram();
                    }
                } else {
                    LogUtils.e("splash", "onRequestPermissionsResult3  POST_NOTIFICATIONS = 不同意");
                    // ask to POST_NOTIFICATION again until user want to grant it
                    new AlertCustomDialog(SplashScreen.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.permission_msg)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After a denial, a false rationale means the user chose not
                                    // to be asked again and the system would not show the prompt.
                                    // In that case the only path left is this app's settings page.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this,
                                            Manifest.permission.POST_NOTIFICATIONS)) {
                                        // request permission to post notifications
                                        ActivityCompat.requestPermissions(SplashScreen.this, new String[]{
                                                Manifest.permission.POST_NOTIFICATIONS}, TIRAMISU_PUSH_PERMISSIONS);
                                    } else {
                                        // request to open application info setting page
                                        new AlertCustomDialog(SplashScreen.this)
                                                .setTitle(R.string.warning)
                                                .setMessage(R.string.permission_intent_msg2)
                                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                    // The package URI opens this app's details page; the
                                                    // splash is finished, so the user must relaunch
                                                    // after granting.
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            Uri.fromParts("package", getPackageName(), null));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                })
                                                .setCancelButtonGone()
                                                .create().show();
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // exit
                                finish();
                            })
                            .overrideCustomCancelListener(dialog -> finish())
                            .create().show();
                }
                break;
            case TIRAMISU_BULETOOTH_PERMISSIONS:
                // Every permission in the set must be granted; a single denied entry takes the
                // dialog path.
                if (grantResults.length > 0 && checkAllPermissionsAreGranted(grantResults)) {
                    LogUtils.e("splash", "onRequestPermissionsResult2  TIRAMISU_BULETOOTH_PERMISSIONS = 同意");
                    startProgram();
                } else {
                    LogUtils.e("splash", "onRequestPermissionsResult3  TIRAMISU_BULETOOTH_PERMISSIONS = 不同意");
                    new AlertCustomDialog(SplashScreen.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.permission_msg)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Any permission of the current Bluetooth set that still
                                    // shows a rationale means the group can be asked again.
                                    boolean askAgain = false;
                                    // The loop does not stop early; any one permission that still
                                    // shows a rationale re-requests the whole set. For example, if
                                    // scan was denied permanently but fine location still shows a
                                    // rationale, all three are asked again.
                                    for (String blePermission : currentBleAskPermissions) {
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this,
                                                blePermission)) {
                                            askAgain = true;
                                        }
                                    }
                                    if (askAgain) {
                                        // again
                                        ActivityCompat.requestPermissions(SplashScreen.this, currentBleAskPermissions,
                                                TIRAMISU_BULETOOTH_PERMISSIONS);
                                    } else {
                                        // go APP setting
                                        new AlertCustomDialog(SplashScreen.this)
                                                .setTitle(R.string.warning)
                                                .setMessage(R.string.permission_intent_msg3)
                                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            Uri.fromParts("package", getPackageName(), null));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                })
                                                .setCancelButtonGone()
                                                .create().show();
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // exit
                                finish();
                            })
                            .overrideCustomCancelListener(dialog -> finish())
                            .create().show();
                }
                break;
            case TIRAMISU_PERMISSIONS:
                // All storage or media results must be granted before the chain moves on.
                if (grantResults.length > 0 && checkAllPermissionsAreGranted(grantResults)) {
                    LogUtils.e("splash", "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 同意");
                    // check the POST_NOTIFICATION permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        // Notification permission exists only from API 33, so this step is skipped
                        // below it.
                        if (!AppUtils.hasPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS})) {
                            LogUtils.e("splash", "onRequestPermissionsResult  POST_NOTIFICATIONS = 同意");
                            // request permission to post notifications
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.POST_NOTIFICATIONS}, TIRAMISU_PUSH_PERMISSIONS);
                        } else {
                            // next, start check the ble permission
                            if (!AppUtils.hasPermissions(this, currentBleAskPermissions)) {
                                ActivityCompat.requestPermissions(this, currentBleAskPermissions, TIRAMISU_BULETOOTH_PERMISSIONS);
                            } else {
                                startProgram();
                            }
                        }
                    } else {
                        // Below API 33 the chain goes straight from storage to Bluetooth.
                        if (!AppUtils.hasPermissions(this, currentBleAskPermissions)) {
                            ActivityCompat.requestPermissions(this, currentBleAskPermissions, TIRAMISU_BULETOOTH_PERMISSIONS);
                        } else {
                            startProgram();
                        }
                    }
                } else {
                    LogUtils.e("splash", "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
                    // ask to read storage again until user want to grant it.
                    new AlertCustomDialog(SplashScreen.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.permission_msg)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // One permission stands for the whole set in the rationale test:
                                // READ_MEDIA_IMAGES on API 33 and up, READ_EXTERNAL_STORAGE
                                // otherwise. On SDK 29 and below, WRITE_EXTERNAL_STORAGE is
                                // requested too but is not tested here.
                                String oneOfEssentialPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                                        android.Manifest.permission.READ_MEDIA_IMAGES :
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE;
                                if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this,
                                        oneOfEssentialPermission)) {
                                    ActivityCompat.requestPermissions(SplashScreen.this, currentAskPermissions,
                                            TIRAMISU_PERMISSIONS);
                                } else {
                                    // request to open application info setting page
                                    new AlertCustomDialog(SplashScreen.this)
                                            .setTitle(R.string.warning)
                                            .setMessage(R.string.permission_intent_msg)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                        Uri.fromParts("package", getPackageName(), null));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            })
                                            .setCancelButtonGone()
                                            .create().show();
                                }
                            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // exit
                                finish();
                            })
                            .overrideCustomCancelListener(dialog -> finish())
                            .create().show();
                }
        }
        // Called after the switch for every request code, including ones this switch does not
        // handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On success it schedules defaultRun after _splashTime on either branch; on failure it closes
     * the splash without opening another screen.
     */
    private void onProgramReady(boolean succeed) {
        if (succeed) {
            if (isTablet && is_use_HD) { //tablet
                animationSplash.postDelayed(defaultRun, _splashTime);
            } else {
                animationSplash.postDelayed(defaultRun, _splashTime);
            }
        } else {
            this.finish();
        }
    }

    private void startProgram() {
        // The splash closes only when defaultRun fires, after the delay and never earlier.
        animationSplash.postDelayed(defaultRun, _splashTime);
    } // end of startProgram

    @Override
    protected void onDestroy() {
        // Removing the pending defaultRun stops it from opening the next screen after the splash
        // is gone, for example when the user backs out during the 3.2 s delay.
        animationSplash.removeCallbacks(defaultRun);
        super.onDestroy();
    }

    private void checkConnectNetworkType() {
        // Reads the active network type first, then starts ongoing checks through the same
        // CheckInternet singleton.
        CheckInternet.getInstance().checkActiveNetType(this);
        CheckInternet.getInstance().startCheck(this);
    }

    /**
     * Grows the image 50-fold on both axes at a linear rate, starting after a 2000 ms delay and
     * lasting 2000 ms, so the end callback comes about 4 s after start.
     */
    private void initAnimation(ImageView imageView) {
        scaleYDevice = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 50);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 50);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        // A new set replaces the one from the field initializer, so each call starts with no
        // earlier animators or listeners.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXDevice, scaleYDevice);
        animatorSet.setStartDelay(2000);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LogUtils.i("DevTest", "onAnimationCancel: call");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.i("DevTest", "onAnimationEnd: call");
                // Uses the same first-install and update test as defaultRun, but opens a different
                // pair of screens.
                if (!AppUtils.isFistInstall(SplashScreen.this) && !AppUtils.isAppUpdate(SplashScreen.this)) {
                    startActivity(new Intent(SplashScreen.this, AbusCameraListActivity.class));
                } else {
                    AppUtils.saveFirstInstall(SplashScreen.this);
                    AppUtils.saveAppVison(SplashScreen.this);
                    startActivity(new Intent(SplashScreen.this, AbusDirectionPage.class));
                }
                finish();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    private void regitstrationId() {
        // Case-insensitive substring match on the CPU info string; the flag is only ever set here,
        // never cleared.
        if (AppUtils.ReadCPUInfo().toLowerCase().contains("exynos")) {
            isSamsungExynos = true;
            Log.d("DevTest", "getDeviceInformation: is Samsung EXYNOS CPU...");
        }
        if (AppUtils.checkHasGoogleService(this)) {
            AppErrorReporter.reportLog("Has found Google service...");
            // The token arrives later on a listener with no failure handler, so registrationId may
            // still be empty when other code reads it.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                registrationId = token;
                AppErrorReporter.reportLog("Get FCM push token:" + registrationId);
            });
        } else {
            hasGoogleService = false;
            AppErrorReporter.reportLog("Not found Google service...");
        }
        deviceId = AppUtils.getAppMixDeviceUdid(this);
        AppErrorReporter.reportLog("Get deviceId:" + deviceId);
    }

    /**
     * Describes the legacy SQLite table camList with two index-aligned arrays of 28 entries each,
     * column names and their SQL types. For example, index 1 f_camId is "text PRIMARY KEY" and
     * index 5 f_updateIcon is "integer default 1".
     */
    private void upgradeDB2Realm() {
        String[] camListColumNames = {"f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword",
                "f_registrationId", "f_push_trigger", "f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_function_bits_0", "f_function_bits_1", "f_function_bits_2", "f_function_bits_3",
                "f_function_bits_4", "f_function_bits_5", "f_function_bits_6", "f_temperature_scale", "f_lorex_mute_status", "f_jss_live_alarm_status", "f_modelId", "f_is_use_gallery", "f_home_alarm_status", "f_privacy_mode"};
        String[] camListColumNamesType = {"text", "text  PRIMARY KEY", "text", "text", "integer default 0", "integer default 1", "integer default 0", "text",
                "text", "text", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer",
                "integer", "integer", "integer", "integer", "integer", "integer"};

        String tableNames[] = {"camList"};
        String columnNames[][] = new String[][]{
                camListColumNames
        };
        String columnTypes[][] = new String[][]{
                camListColumNamesType
        };
        // Passes the table description to MySQLiteOpenHelper with database file mCamView.db and
        // schema version 2, then selects every column of camList.
        MySQLiteOpenHelper myDB = new MySQLiteOpenHelper(this, "mCamView.db", null, 2, tableNames, columnNames, columnTypes);

        myDB.select(tableNames[0], new String[]{"*"}, null, null, null, null, null);
    }

    /**
     * Declared here but assigned in onCreate before any runnable that uses it can be posted.
     */
    private Intent HdIntent;

    String language;
    String run_directions;

    private Vibrator vibrator;
    /**
     * Marks each point once it has vibrated; nothing in this class removes entries, so each of the
     * six points vibrates at most once per activity.
     */
    private Set<Integer> vibratedPoints = new HashSet<>();
    /**
     * Points in milliseconds into the Lottie animation, 130 ms apart from 50 to 700.
     */
    private final int[] vibrationTimes = {50, 180, 310, 440, 570, 700};

    private void onVibrationAnimationUpdate(ValueAnimator animator) {
        // Maps animation progress to elapsed milliseconds. With a duration of 1000 ms and a
        // fraction of 0.35 this gives 350, so 50, 180 and 310 fire if they have not already.
        int currentTime = (int) (animator.getAnimatedFraction() * ((LottieAnimationView) findViewById(R.id.lottieSplash)).getDuration());
        for (int vibrationTime : vibrationTimes) {
            // One update frame that jumps past several points fires one vibration for each of
            // them.
            if (currentTime >= vibrationTime && !vibratedPoints.contains(vibrationTime)) {
                vibratedPoints.add(vibrationTime);
                softBounceVibration();
            }
        }
    }

    private void softBounceVibration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Waveform: wait 0 ms, pulse 1 ms at amplitude 150 out of 255, then 10 ms at 0; repeat
            // -1 plays it once.
            long[] timings = {0, 1, 10};
            int[] amplitudes = {0, 150, 0};
            int repeat = -1;

            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(timings, amplitudes, repeat);
            vibrator.vibrate(vibrationEffect);
        } else {
            // Fallback for older API levels
            vibrator.vibrate(10);
        }
    }
}
