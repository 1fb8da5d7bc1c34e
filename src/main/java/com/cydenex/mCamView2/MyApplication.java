/*
 * Sets up process-wide state when the app process starts and controls what keeps running while the
 * app is visible. onCreate registers the connectivity and unlock receivers and converts the Realm
 * database to an encrypted file once. It then installs the encrypted default configuration,
 * converts stored camera credentials, fetches the push token and tracks activities through
 * ActivityController. The process lifecycle callbacks onStart and onStop start and stop the native
 * GSSc service and the device listeners, and onStart relaunches SplashScreen after 60 to 90
 * minutes away. Uncaught exceptions arrive in onCaughtException, which reports them and shows a
 * dialog or closes the app.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackActivity;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EmailIntentBuilder;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.Migration;
import com.cydenex.widget.HouseModeWidgetConfigureActivity;
import com.cydenex.widget.StartActionActivity;
import com.cydenex.widget.liveVideo.LiveVideoWidgetConfigureActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Serves both as the DefenseCrash exception handler and as an observer of ProcessLifecycleOwner,
 * so onStart and onStop fire for the whole app rather than for a single activity.
 */
public class MyApplication extends MultiDexApplication implements IExceptionHandler, DefaultLifecycleObserver {

    /**
     * Shared by the unencrypted configuration in encryptionRealm and the encrypted default
     * configuration, so both open the same schema; Migration upgrades files written at a lower
     * version.
     */
    final int schemaVersion = 42;
    /**
     * Holds the result for the most recently created activity; onStop resets it, so only an
     * activity created while the app is in the background can block the next restart.
     */
    private boolean doNotRestartApp = false;

    public static boolean isAppInForeground;
    /**
     * Read in onStop: while it is true, the native service and listeners keep running in the
     * background.
     */
    public static boolean isInPictureInPictureMode;
    /**
     * Zero means the app has not been in the background since the last onStart; this covers the
     * first start, because the field starts at zero.
     */
    private long backgroundTime = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so exceptions thrown during the rest of startup
        // already reach onCaughtException.
        DefenseCrash.initialize(this);
        DefenseCrash.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SplashScreen.isTablet = AppUtils.isTabletVersion(this);
        CheckInternet connectReceiver = CheckInternet.getInstance();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is not delivered to manifest receivers on newer Android releases, so
        // the receiver is registered at runtime for the life of the process.
        registerReceiver(connectReceiver, connectFilter);

        // From Android O, manifest receivers no longer get implicit broadcasts such as
        // USER_PRESENT, so it is registered here instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActionReceiver mUserPresentReceiver = ActionReceiver.getInstance();
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(mUserPresentReceiver, actionFilter);
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Errors that RxJava cannot deliver to a subscriber are only printed rather than crashing
        // the process.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);

        Realm.init(this);

        // On the first launch after install there is no file yet, so encryptionRealm only logs;
        // the flag is still saved and the new database is created encrypted from the start.
        if (!getEncryptRealmStatus()) {
            encryptionRealm();
            doSvaeEncryptRealmStatus();
        }

        // Must be set after any migration above, because every later getDefaultInstance opens
        // default.realm with this key; UI-thread queries and writes are allowed because the
        // credential transaction below runs on the main thread.
        RealmConfiguration myConfig = new RealmConfiguration.Builder().schemaVersion(schemaVersion)
                .migration(new Migration()).modules(Realm.getDefaultModule()).allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .encryptionKey(getKey()).build();

        Realm.setDefaultConfiguration(myConfig);

        // Stored gateway credentials were encrypted; decrypt them once and clear the flag
        if (AppUtils.isGatewayInfoEncrypt(MyApplication.this)) {
            LogUtils.i("AppDebug", "onCreate: decrypt gateway data...");
            // Fields that are null are skipped, and the flag is cleared inside the transaction
            // lambda, so it is saved only if the loop over every CameraInfo finished without
            // throwing.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> {
                RealmResults<CameraInfo> cameralists = r.where(CameraInfo.class).findAll();
                for (CameraInfo cameraInfo : cameralists) {
                    if(cameraInfo.getSave_account() != null)
                        cameraInfo.setSave_account(AESUtils.encryptDecryptStringForStart(cameraInfo.getSave_account().getBytes()));
                    if(cameraInfo.getSave_password() != null)
                        cameraInfo.setSave_password(AESUtils.encryptDecryptStringForStart(cameraInfo.getSave_password().getBytes()));
                    if(cameraInfo.getPassword() != null)
                        cameraInfo.setPassword(AESUtils.encryptDecryptStringForStart(cameraInfo.getPassword().getBytes()));
                }
                AppUtils.saveDisableGatewayInfoEncrypt(MyApplication.this);
            });
            realm.close();
            LogUtils.i("AppDebug", "onCreate: decrypt gateway data finish...");
        }

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {

            if (!task.isSuccessful()) {
                Log.e("AppDebug", "get push token failed...\nNeed to fix now!!!!!!!!!!!!!!!!!!");
                return;
            }

            // Store the new push token
            String token = task.getResult();
            // The token arrives asynchronously, so registrationId is set only after the task
            // completes, possibly after the first activities have started.
            SplashScreen.registrationId = token;
        });

        // Resets the flag at each process start so a value left from earlier cannot keep the
        // service running in onStop.
        isInPictureInPictureMode = false;

        GSScNativeManager gsScNativeManager = GSScNativeManager.getInstance();
        gsScNativeManager.setApplicationContext(this);

        NewHomeListPage.app_name = AppUtils.getAppLable(this);

        LogUtils.enableSVDebugLog(false);

        RemotePlaybackGetter getterInstance = RemotePlaybackGetter.getInstance();
        getterInstance.setContext(this);

        // Keeps ActivityController's list in step with live activities; onStart, showErrorDialog
        // and the restart path all rely on its size and last entry.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                ActivityController.getInstance().addActivity(activity);
                // The flag is overwritten on every creation, so it reflects only the newest
                // activity.
                doNotRestartApp = checkDontRestartAppClass(activity);

                // The native service is started on creation unless it already runs or the activity
                // is one of the four excluded classes, SplashScreen among them.
                if (activity.getClass() != MessageReceivedActivity.class && activity.getClass() != CameraListActivity.class && activity.getClass() != HouseModeWidgetConfigureActivity.class && !GSScNativeManager.getInstance().isRunning()) {
                    if (activity.getClass() != SplashScreen.class)
                        GSScNativeManager.getInstance().startGSSc();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                ActivityController.getInstance().removeActivity(activity);
            }
        });

        // ProcessLifecycleOwner calls onStart when the first activity becomes visible and onStop,
        // after a short delay, once the last one stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Detect the custom tablet models by manufacturer and hardware
        if (Build.MANUFACTURER.toLowerCase().contains("softwinner") && Build.HARDWARE.toLowerCase().contains("sun8i")) {
            SplashScreen.isFermaxCustomTablet = true;
            Log.d("AppDebug", "This is OEM Custom Tablet - sun8i");
        }

        if (Build.MANUFACTURER.toLowerCase().contains("allwinner") && Build.HARDWARE.toLowerCase().contains("sun50iw10p1")) {
            SplashScreen.isFermaxCustomTablet = true;
            Log.d("AppDebug", "This is OEM Custom Tablet - sun50iw10p1");
        }
    }

    private void encryptGatewayInfo(Realm realm) {
        RealmResults<CameraInfo> cameralists = realm.where(CameraInfo.class).findAll();
        for (CameraInfo cameraInfo : cameralists) {
            if(cameraInfo.getSave_account() != null)
                cameraInfo.setSave_account(AESUtils.encryptDecryptStringForStart(cameraInfo.getSave_account().getBytes()));
            if(cameraInfo.getSave_password() != null)
                cameraInfo.setSave_password(AESUtils.encryptDecryptStringForStart(cameraInfo.getSave_password().getBytes()));
            if(cameraInfo.getPassword() != null)
                cameraInfo.setPassword(AESUtils.encryptDecryptStringForStart(cameraInfo.getPassword().getBytes()));
        }

        AppUtils.saveGatewayInfoEncrypt(MyApplication.this);
    }

    /**
     * Class.toString gives "class " plus the full name, so any activity whose package or name
     * contains "widget", such as com.cydenex.widget.StartActionActivity, also returns true.
     */
    private boolean checkDontRestartAppClass(Activity activity) {

        if (activity != null && (activity.getClass() == StartActionActivity.class || activity.getClass() == IncomingCallPage.class || activity.getClass() == PushRemotePlaybackActivity.class || activity.getClass() == HouseModeWidgetConfigureActivity.class || activity.getClass() == LiveVideoWidgetConfigureActivity.class || activity.getClass() == MessageReceivedActivity.class || activity.getClass().toString().contains("widget"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        isAppInForeground = true;

        // After 60 to 90 minutes in background, restart the app from the splash screen
        if (backgroundTime > 0 && !doNotRestartApp && ActivityController.getInstance().getActivityListSize() != 0 && TimeUnit.MINUTES.convert((System.currentTimeMillis() - backgroundTime), TimeUnit.MILLISECONDS) >= 60 && TimeUnit.MINUTES.convert((System.currentTimeMillis() - backgroundTime), TimeUnit.MILLISECONDS) < 90) {
            // The minute count is truncated, so 59 min 59 s gives 59 and no restart; 75 minutes
            // away restarts, while 100 minutes falls through to the else branch and only restarts
            // the services.
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            SVCameraOnlineStatusListener.instance().stopListener();
            SplashScreen.end_6039_thread = true;
            SplashScreen.NativeGSSc_is_running = false;
            GSScNativeManager.getInstance().stopGSSc();
            Intent mStartActivity = new Intent(this, SplashScreen.class);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT replaces any earlier intent with the same request code, and the
            // RTC alarm at the current time fires at once, relaunching SplashScreen on a cleared
            // task after the tracked activities are finished.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
            }
            // Runs after the alarm is set so the relaunch is already scheduled when the activities
            // close.
            ActivityController.getInstance().deleteAllActivity();
        }
        else {
            // Also the path on the first start and whenever the restart conditions fail, balancing
            // the stops made in onStop.
            GSScNativeManager.getInstance().startGSSc();
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
            SVCameraOnlineStatusListener.instance().startListener();
        }

        // Cleared so that returning to the foreground again without an onStop cannot reuse an old
        // timestamp.
        backgroundTime = 0;
        Log.d("AppDebug", "MyApplication App in foreground");

    }

    @Override
    public void onStop(LifecycleOwner owner) {

        isAppInForeground = false;
        doNotRestartApp = false;
        // Stamped at every move to the background; onStart measures the time away from this value.
        backgroundTime = System.currentTimeMillis();

        // In picture-in-picture mode the app is stopped but still showing video, so the service
        // and listeners stay alive.
        if (!isInPictureInPictureMode) {
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            SVCameraOnlineStatusListener.instance().stopListener();
            GSScNativeManager.getInstance().stopGSSc();
        }

        Log.d("AppDebug", "MyApplication App in background");

    }

    private byte[] getKey() {
        // Used both to write the encrypted copy and to open it in the default configuration, so
        // both sides must produce the same bytes.
        return MyApplication.getRealmKey("PLACEHOLDER_KEY_");
    }

    private void loadGssc() {
        String packagename = getPackageName();
        ProcessKiller pkiller = new ProcessKiller(packagename, getApplicationContext());
        try {
            if (pkiller.killProcess(getApplicationContext(), 3))
                GSScNativeManager.getInstance().startGSSc();
            else
                LogUtils.e("MyApplication", "failed kill");
        } catch (IOException e) {
            LogUtils.e("MyApplication", e.toString());
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog needs a live activity to attach to; with none tracked, the app is closed instead.
     * String.valueOf turns a null message into the text "null" before the replacements, and the
     * email body carries the full stack trace from sw.
     */
    private void showErrorDialog(Throwable throwable, StringWriter sw) {
        if (ActivityController.getInstance().getActivityListSize() > 0 && ActivityController.getInstance().getActivityLast() != null) {
            new AlertCustomDialog(ActivityController.getInstance().getActivityLast()).setTitle("Error")
                    .setMessage("Something went wrong. Please try again, or restart the app.\n\nError messages:\n" + String.valueOf(throwable.getMessage()).replace("cydenex", "???").replace("mCamView", "???"))
                    .setPositiveButton(R.string.continues, null)
                    .setNegativeButton(R.string.exit, (dialog, which) -> closeApp())
                    .setNeutralButton(R.string.schedule_sendemail, (dialog, which) ->
                            EmailIntentBuilder.from(getApplicationContext())
                                    .to("error-report@reports.example")
                                    .subject("Error report")
                                    .body("Dear Developers," +
                                            "\nDevice Information:" + AppUtils.getDeviceInformation() +
                                            "\nplease check the following error log:\n" + sw.toString().replace("cydenex", "???").replace("mCamView", "???") +
                                            "\n\nApp package name:com.cydenex.mCamView.zwave" +
                                            "\n\nApp versionCode:253" +
                                            "\n\nApp versionName:6.0.0" +
                                            "\nIs samsung Exynos CPU:" + SplashScreen.isSamsungExynos)
                                    .start()
                    )
                    .setCancelable(true)
                    .create().show();
        } else {
            // Reached when no activity can host the dialog.
            closeApp();
        }
    }

    /**
     * Stops the Z-Wave updates and marks the native threads to end, then removes every app task
     * from recents before shutting down the native side and killing the process.
     */
    private void closeApp() {
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        SplashScreen.end_6039_thread = true;
        SplashScreen.NativeGSSc_is_running = false;
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // A failure while removing tasks is only printed, so the native shutdown and process
            // kill below still run.
            Iterator iterator = (new ArrayList<>(activityManager.getAppTasks())).iterator();

            while (iterator.hasNext()) {
                ActivityManager.AppTask appTask = (ActivityManager.AppTask) iterator.next();
                appTask.finishAndRemoveTask();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NativeGSSc.native_end();
        NativeGSSc.endThread(1);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void encryptionRealm() {
        Log.e("MyApplication", "call encryptionRealm - 0");
        // Converts the plain default.realm into an encrypted file in steps that can be resumed:
        // write an encrypted temp copy, delete the original, then rename the copy.
        File file = new File(getFilesDir(), "default.realm");
        File tempFile = new File(getFilesDir(), "DataStoreTemp.realm");
        if (!file.exists() && tempFile.exists()) {
            // A previous launch removed the original after writing the encrypted copy, so the
            // copy is complete and only needs to take the original's name.
            tempFile.renameTo(file);
        } else if (file.exists()) {
            RealmConfiguration myConfig = new RealmConfiguration.Builder()
                    .name("default.realm")
                    .schemaVersion(schemaVersion)
                    .migration(new Migration())
                    .modules(Realm.getDefaultModule())
                    .build();
            Log.e("MyApplication", "call encryptionRealm - 1");
            Realm realm = Realm.getInstance(myConfig);
            Log.e("MyApplication", "call encryptionRealm - 2");
            // Clears a leftover temp file so the encrypted copy can be written to that path.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            realm.writeEncryptedCopyTo(new File(getFilesDir(), "DataStoreTemp.realm"), getKey());
            Log.e("MyApplication", "call encryptionRealm - 3");
            // Closed before deleteRealm, which cannot delete files while an instance is still
            // open.
            realm.close();
            Log.e("MyApplication", "call encryptionRealm - 4");
            // After this point only the encrypted temp copy remains; if the process dies here, the
            // next launch finds no original and renames the copy in the first branch.
            Realm.deleteRealm(myConfig);
            Log.e("MyApplication", "call encryptionRealm - 5");
            File file1 = new File(getFilesDir(), "DataStoreTemp.realm");
            Log.e("MyApplication", "call encryptionRealm - 6");
            file1.renameTo(new File(getFilesDir(), "default.realm"));
            Log.e("MyApplication", "call encryptionRealm - 7");
        } else {
            Log.e("MyApplication", "not have default.realm -> your first use this APP");
        }
    }

    /**
     * Returns false when the preference has never been written, which triggers the one-time
     * conversion in onCreate.
     */
    private boolean getEncryptRealmStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("encryptRealmStatus", Context.MODE_PRIVATE);
        Log.e("MyApplication", "getEncryptRealmStatus = " + sharedPreferences.getBoolean("status", false));
        return sharedPreferences.getBoolean("status", false);
    }

    /**
     * commit writes synchronously, so the flag is on disk before onCreate opens the database with
     * the key.
     */
    public void doSvaeEncryptRealmStatus() {
        Log.e("MyApplication", "call doSvaeEncryptRealmStatus -> save true");
        SharedPreferences sharedPreferences = getSharedPreferences("encryptRealmStatus", Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("status", true)
                .commit();
    }

    /**
     * Repeats the password four times and returns the platform-default bytes; for example, a
     * 16-character ASCII password gives 64 bytes, the key length Realm requires.
     */
    public static byte[] getRealmKey(String password) {
        String key = "";

        for (int i = 0; i < 4; i++) {
            key = key + password;
        }

        return key.getBytes();
    }

    @Override
    public void onCaughtException(Thread t, Throwable throwable, boolean onUiThread, boolean crash) throws Throwable {
        // The full stack trace is captured as text once, logged and reported with device
        // information, then reused for the dialog and email body.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);

        LogUtils.e("Error log", sw.toString());

        AppErrorReporter.reportExection(AppUtils.getDeviceInformation() + sw);

        // The dialog must be created on the main thread, so calls from other threads are posted to
        // the main looper.
        if (onUiThread) {
            showErrorDialog(throwable, sw);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showErrorDialog(throwable, sw));
        }
    }
}
