/*
 * Gathers static helpers used across the app. Most of them persist small flags and per-camera
 * values in SharedPreferences, each setting in its own private preference file named by a constant
 * below, keyed either by that same constant or by a camera id, uuid or notification id; getters
 * fall back to fixed defaults when nothing was stored. The rest cover UI tweaks, Wi-Fi, Bluetooth
 * and codec checks, a fixed-IP byte payload, and scheduling receivers through AlarmManager.
 * Service and alarm helpers read static flags on SplashScreen and the service classes, and each
 * cancel method rebuilds the same Intent as its set method so the PendingIntent matches.
 */
package com.cydenex.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.ArraySet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.AlarmInitReceiver;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.KeepAliveService;
import com.cydenex.mCamView2.MqttBackgroundService;
import com.cydenex.mCamView2.ResendPushReceiver;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.StopNotificationReceiver;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.widget.HouseModeWidget;
import com.cydenex.widget.liveVideo.LiveVideoWidget;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    private static String _TAG = "AppUtils";

    private static final String EU_FONT = "fonts/gotham_book_regular.otf";

    /**
     * General font asset, used by getTypefaceByCustom and as the fallback in getEasyHomesFontType.
     */
    private static final String GEN_FONT = "fonts/HELVETICANEUELTPRO-TH.ttf";
    private static final String SOLID_FONT = "fonts/notosansjp_regular.ttf";

    /**
     * Static handles that are reassigned on every call that uses them, so they only hold the
     * handle from the latest call and no method relies on a value left by another.
     */
    private static SharedPreferences firstInstall;
    private static SharedPreferences ShowVideolocaldialog;
    private static SharedPreferences downloadFileList;

    private static SharedPreferences cameraListSorted;
    /**
     * Each of these strings names a preference file; most getters and setters also use the same
     * string as the key inside that file.
     */
    private static final String SortGateway = "SortGatewayApply";
    private static final String fixedIpfun = "fixedIpfun";
    /**
     * RateAppFirstRunTime and RateAppLater are keys stored inside the RateApp preference file, not
     * files of their own, alongside RateApp's own boolean.
     */
    private static final String RateAppFirstRunTime = "AppFirstRunTime";
    private static final String RateAppLater = "AppRateLater";
    private static final String RateApp = "AppRateApply";
    private static final String firstInstallfrag = "firstIntall";
    private static final String cameraListSortedfrag = "SortedCameraList";
    private static final String resendPNS = "resendPNS";
    private static final String skipFwVer = "skipFwVer";
    private static final String firmwareUpgradeHelperExtension = "firmwareUpgradeHelperExtension";
    private static final String APPVISION = "AppVision";

    private static final String fastLoginFlag = "fastLoginFlag";

    private static final String ABUSTermsOfUse = "AppTermsApply";  // 使用者條款是否已透過 app 同意
    private static final String GatewayInfoEncrypt = "GatewayInfoEncrypt";
    private static final String SCENEUPDATE = "SceneConvertPushImage";
    private static final String DEVICEPUSH = "DeviceConvertPushStatus";

    /**
     * Version assumed by isAppUpdate when none has been saved, so the first launch counts as an
     * update unless the installed versionName equals this string.
     */
    private static final String DEFAULT_VISION = "2.1.0";
    private static final String AlarmReciveLastTime = "AlarmReciveLastTime";
    private static final String DoorbellReciveLastTime = "DoorbellReciveLastTime";

    private static final String cameraListkey = "sortedCameraList";
    private static final String downloadFileListfrag = "DownloadFileList";
    private static final String key = "downloadFileList";

    private static final String mCamViewImportDone = "mCamViewImportDone";

    private static final String notShowWakeupIntervalWarning = "AppWakeUpWarningApply";
    private static final String mosaicLevel = "MosaicLevel";
    private static final String DoorbellPush = "DoorbellPushApply";
    private static final String improvePushNotification = "improvePushNotification";
    private static final String showDialogData = "showDialog";

    /**
     * Security classes returned by getSecurity; checkWiFiConnectIsSafe accepts only PSK and EAP.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;

    private static final HashMap<String, String> sortedCameraList = new HashMap<>();

    /**
     * Looks up each nibble in the digit string; the high nibble is masked with 0xf because
     * shifting a negative byte keeps its sign bits. For example (byte) 0xA7 gives "A7" and (byte)
     * -1 gives "FF".
     */
    public static String toHex(byte b) {
        return "" + "0123456789ABCDEF".charAt(0xf & (b >> 4)) + "0123456789ABCDEF".charAt(b & 0xf);
    }

    public static void saveMosaicLevel(Context context, String camId, int mosaicLevel) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.mosaicLevel, Context.MODE_PRIVATE).edit();
        preferences.putInt(camId, mosaicLevel).apply();
    }

    /**
     * Returns 0 when no level was saved for this camera.
     */
    public static int getMosaicLevel(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.mosaicLevel, Context.MODE_PRIVATE);
        return preferences.getInt(camId, 0);
    }

    /**
     * Stores the string as given; the readers below expect it in the "option-ip" form.
     */
    public static void saveFixedIpfun(Context context, String camId, String ip) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.fixedIpfun, Context.MODE_PRIVATE).edit();
        preferences.putString(camId, ip).apply();
    }

    public static int getFixedIpfunOption(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.fixedIpfun, Context.MODE_PRIVATE);
        String value = preferences.getString(camId, "");
        if (value.equals("")) {
            return 0;
        } else {
            return Integer.valueOf(value.split("-")[0]);
        }
    }

    public static String getFixedIpfunValue(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.fixedIpfun, Context.MODE_PRIVATE);
        String value = preferences.getString(camId, "");
        if (!value.isEmpty() && value.split("-").length > 1) {
            return value.split("-")[1];
        } else {
            return "";
        }
    }

    /**
     * Appends a fixed-IP field to a command frame: everything but the last byte of bufferSrc is
     * copied, then a tag 0x0b, a length 0x04, the four IP bytes and a closing 0xFE. With
     * isChangeBufferLength the tag and length are each written as two bytes with a 0x00 high byte,
     * which is why 8 bytes are added instead of 6. With a 20-byte source and the flag off, 26
     * bytes are allocated, 19 are copied, then 1+1+4+1 follow.
     */
    public static byte[] addFixedIp(boolean isChangeBufferLength, byte[] bufferSrc, int staticIp) {
        int lens = isChangeBufferLength ? 8 : 6;
        ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSrc.length + lens);
        // A fresh buffer's remaining() equals its capacity, so this is the new total minus 4: for
        // a 26-byte frame that is 22, written as 0x00 and 0x16 into bytes 2 and 3 of bufferSrc
        // before it is copied; the caller's array changes too and must be at least 4 bytes long.
        byte lensByte1 = (byte) ((byteBuffer.remaining() - 4) >> 8);
        byte lensByte2 = (byte) ((byteBuffer.remaining() - 4) & 0xff);
        bufferSrc[2] = lensByte1;
        bufferSrc[3] = lensByte2;

        // The source's final byte is left out here because 0xFE is written again as the new last
        // byte.
        byteBuffer.put(bufferSrc, 0, bufferSrc.length - 1);
        if (isChangeBufferLength) {
            byteBuffer.put((byte) 0x00);
        }
        byteBuffer.put((byte) 0x0b);

        if (isChangeBufferLength) {
            byteBuffer.put((byte) 0x00);
        }
        byteBuffer.put((byte) 0x04);
        // ByteBuffer is big-endian by default, so the most significant byte of staticIp comes
        // first.
        byteBuffer.putInt(staticIp);
        byteBuffer.put((byte) 0xFE);

        return byteBuffer.array();
    }

    public static long getFixedIpfunIntValue(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.fixedIpfun, Context.MODE_PRIVATE);
        long sum = 0;
        String value = preferences.getString(camId, "");
        if (!value.isEmpty() && value.split("-").length > 1) {
            value = value.split("-")[1];
            String[] ips = value.split("\\.");
            for (int i = 0; i < ips.length; i++) {
                // Math.pow yields a double and the compound assignment narrows each sum back to
                // long; a non-numeric octet throws NumberFormatException.
                sum += Integer.parseInt(ips[i]) * Math.pow(256, 3 - i);
            }
            return sum;
        } else {
            return 0;
        }
    }

    /**
     * Remembers the firmware version the user chose to skip for this camera; getCameraSkipFwVer
     * returns an empty string when none is stored.
     */
    public static void saveCameraSkipFwVer(Context context, String camId, String ver) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.skipFwVer, Context.MODE_PRIVATE).edit();
        preferences.putString(camId, ver).apply();
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded, unlike the apply()
     * calls used by the setters.
     */
    public static boolean removeCameraSkipFwVer(Context context, String camId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.skipFwVer, Context.MODE_PRIVATE).edit();
        return preferences.remove(camId).commit();
    }

    public static String getCameraSkipFwVer(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.skipFwVer, Context.MODE_PRIVATE);
        return preferences.getString(camId, "");
    }

    /**
     * Stores the two channels as one "source,dest" string, for example "1,3";
     * getBeforeFwUpgradeCameraStatus returns it unparsed, or an empty string if absent.
     */
    public static void saveBeforeFwUpgradeCameraStatus(Context context, String camId, int sourceChannel, int destChannel) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).edit();
        preferences.putString(camId, sourceChannel + "," + destChannel).apply();
    }

    public static boolean removeBeforeFwUpgradeCameraStatus(Context context, String camId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.firmwareUpgradeHelperExtension, Context.MODE_PRIVATE).edit();
        return preferences.remove(camId).commit();
    }

    public static String getBeforeFwUpgradeCameraStatus(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.firmwareUpgradeHelperExtension, Context.MODE_PRIVATE);
        return preferences.getString(camId, "");
    }

    /**
     * Lists every camera id with a saved pre-upgrade status, since each camera is its own key in
     * that file; the order follows the map returned by getAll() and is not sorted.
     */
    public static ArrayList<String> getBeforeFwUpgradeCameraList(Context context) {
        ArrayList<String> camIds = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.firmwareUpgradeHelperExtension, Context.MODE_PRIVATE);
        Map<String, ?> keys = preferences.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            camIds.add(entry.getKey().toString());
        }
        return camIds;
    }

    /**
     * Marks a camera for resending by storing its id under itself; getResendPNS then returns the
     * id when marked and an empty string otherwise, and getResendPNSCameraList lists all marked
     * ids.
     */
    public static void saveResendPNS(Context context, String camId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.resendPNS, Context.MODE_PRIVATE).edit();
        preferences.putString(camId, camId).apply();
    }

    public static boolean removeResendPNS(Context context, String camId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.resendPNS, Context.MODE_PRIVATE).edit();
        return preferences.remove(camId).commit();
    }

    public static String getResendPNS(Context context, String camId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.resendPNS, Context.MODE_PRIVATE);
        return preferences.getString(camId, "");
    }

    public static ArrayList<String> getResendPNSCameraList(Context context) {
        ArrayList<String> camIds = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.resendPNS, Context.MODE_PRIVATE);
        Map<String, ?> keys = preferences.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            camIds.add(entry.getKey().toString());
        }
        return camIds;
    }

    /**
     * The alarm time is kept as a long defaulting to 0, while the doorbell time below is kept as a
     * string defaulting to empty.
     */
    public static void setAlarmReciveLastTime(Context context, long Time) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.AlarmReciveLastTime, Context.MODE_PRIVATE).edit();
        preferences.putLong(AppUtils.AlarmReciveLastTime, Time).apply();
    }

    public static long getAlarmReciveLastTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.AlarmReciveLastTime, Context.MODE_PRIVATE);
        return preferences.getLong(AppUtils.AlarmReciveLastTime, 0);
    }

    public static void setDoorbellReciveLastTime(Context context, String Time) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.DoorbellReciveLastTime, Context.MODE_PRIVATE).edit();
        preferences.putString(AppUtils.DoorbellReciveLastTime, Time).apply();
    }

    public static String getDoorbellReciveLastTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.DoorbellReciveLastTime, Context.MODE_PRIVATE);
        return preferences.getString(AppUtils.DoorbellReciveLastTime, "");
    }

    /**
     * Holds one camera id at a time; each call overwrites the previous one, and the getter returns
     * an empty string when none is set.
     */
    public static void setFastLoginCamId(Context context, String camId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.fastLoginFlag, Context.MODE_PRIVATE).edit();
        preferences.putString(fastLoginFlag,camId).apply();
    }

    public static String getFastLoginCamId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.fastLoginFlag, Context.MODE_PRIVATE);
        return preferences.getString(AppUtils.fastLoginFlag, "");
    }

    /**
     * Once set, isCamViewImport returns true; nothing in this class clears the flag.
     */
    public static void saveCamViewImport(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.mCamViewImportDone, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(mCamViewImportDone,true).apply();
    }

    /**
     * Defaults to false; startBackgroundService and startMqttBackgroundService do nothing until
     * this flag has been saved as true.
     */
    public static boolean isImprovePush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.improvePushNotification, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.improvePushNotification, false);
    }

    public static void saveImprovePushFlag(Context context, boolean status) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.improvePushNotification, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(improvePushNotification,status).apply();
    }

    public static boolean isCamViewImport(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.mCamViewImportDone, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.mCamViewImportDone, false);
    }


    /**
     * Reports true until saveFirstInstall has stored false under "isFirstIn"; that setter uses
     * commit(), so the next read already sees false.
     */
    public static boolean isFistInstall(Context context) {
        firstInstall = context.getSharedPreferences(AppUtils.firstInstallfrag, Context.MODE_PRIVATE);
        return firstInstall.getBoolean("isFirstIn", true);
    }

    public static void saveFirstInstall(Context context) {
        firstInstall = context.getSharedPreferences(AppUtils.firstInstallfrag, Context.MODE_PRIVATE);
        firstInstall.edit().putBoolean("isFirstIn", false).commit();
    }

    /**
     * Defaults to true; noShowDialog turns it off and showRecordingDialog turns it back on, both
     * in the same file and key.
     */
    public static boolean showDialog(Context context) {
        ShowVideolocaldialog = context.getSharedPreferences(AppUtils.showDialogData, Context.MODE_PRIVATE);
        return ShowVideolocaldialog.getBoolean("showdialog", true);
    }

    public static void noShowDialog(Context context) {
        ShowVideolocaldialog = context.getSharedPreferences(AppUtils.showDialogData, Context.MODE_PRIVATE);
        ShowVideolocaldialog.edit().putBoolean("showdialog", false).commit();
    }

    public static void showRecordingDialog(Context context) {
        ShowVideolocaldialog = context.getSharedPreferences(AppUtils.showDialogData, Context.MODE_PRIVATE);
        ShowVideolocaldialog.edit().putBoolean("showdialog", true).commit();
    }

    /**
     * Saves the installed versionName so that isAppUpdate returns false until the version changes
     * again.
     */
    public static void saveAppVison(Context context) {
        String appVison = getSoftwareVersion(context);
        firstInstall = context.getSharedPreferences(AppUtils.APPVISION, Context.MODE_PRIVATE);
        firstInstall.edit().putString(AppUtils.APPVISION, appVison).commit();
    }

    /**
     * Defaults to false until saved; nothing in this class resets it.
     */
    public static void saveApplyABUSTerm(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.ABUSTermsOfUse, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(ABUSTermsOfUse, true).apply();
    }

    public static boolean isApplyABUSTerm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.ABUSTermsOfUse, Context.MODE_PRIVATE);
        return preferences.getBoolean(ABUSTermsOfUse, false);
    }

    /**
     * Unlike the one-way flags, this one has a matching setter back to false in
     * saveDisableGatewayInfoEncrypt.
     */
    public static void saveGatewayInfoEncrypt(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.GatewayInfoEncrypt, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(GatewayInfoEncrypt, true).apply();
    }

    public static void saveDisableGatewayInfoEncrypt(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.GatewayInfoEncrypt, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(GatewayInfoEncrypt, false).apply();
    }

    public static boolean isGatewayInfoEncrypt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.GatewayInfoEncrypt, Context.MODE_PRIVATE);
        return preferences.getBoolean(GatewayInfoEncrypt, false);
    }

    /**
     * Writes the current time only while no first-run time is stored (0), so later calls keep the
     * first value; isNeedShowRateApp reads it.
     */
    public static void saveAppFirstRunTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE);
        if (preferences.getLong(AppUtils.RateAppFirstRunTime, 0) == 0) {
            preferences.edit().putLong(AppUtils.RateAppFirstRunTime, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Resets only the applied flag; the first-run and later times in the same file stay.
     */
    public static void resetApplyRateApp(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(RateApp, false).apply();
    }

    public static void saveApplyRateApp(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(RateApp, true).apply();
    }

    public static boolean isApplyRateApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.RateApp, false);
    }

    public static void saveSortGateway(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.SortGateway, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(SortGateway, true).apply();
    }

    public static boolean isSortGateway(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.SortGateway, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.SortGateway, false);
    }

    /**
     * Records the moment the user postponed rating; isNeedShowRateApp then waits 10 minutes from
     * it.
     */
    public static void saveRateAppLaterTime(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE).edit();
        preferences.putLong(AppUtils.RateAppLater, System.currentTimeMillis()).apply();
    }

    /**
     * Decides whether to offer the rating prompt from two stored times, without reading the
     * RateApp boolean. No first-run time, or less than one whole day since it, gives false. After
     * that, true if the user never chose later, otherwise true only once 10 minutes have passed
     * since that choice. For example, first run two days ago and later chosen 5 minutes ago gives
     * false; 12 minutes ago gives true.
     */
    public static boolean isNeedShowRateApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.RateApp, Context.MODE_PRIVATE);
        Date today = new Date();
        Date firstRunAppTime, rateFirstRunTime;
        long diff, diffmin;
        long firstRunTime = preferences.getLong(AppUtils.RateAppFirstRunTime, 0);
        if (firstRunTime > 0) {
            firstRunAppTime = new Date(firstRunTime);
            diff = today.getTime() - firstRunAppTime.getTime();
            // toDays truncates, so 23 hours 59 minutes still counts as 0 days.
            int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
            if (days < 1) {
                return false;
            }
        } else {
            return false;
        }

        long rateFirstRunTime2 = preferences.getLong(AppUtils.RateAppLater, 0);
        if (rateFirstRunTime2 == 0) {
            return true;
        } else {
            rateFirstRunTime = new Date(rateFirstRunTime2);
            diffmin = today.getTime() - rateFirstRunTime.getTime();
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(diffmin);
            if (min < 10) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static void saveNotShowWakeupWarning(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.notShowWakeupIntervalWarning, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(AppUtils.notShowWakeupIntervalWarning, true).apply();
    }

    public static boolean isApplyNotShowWakeupWarning(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.notShowWakeupIntervalWarning, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.notShowWakeupIntervalWarning, false);
    }

    public static void saveApplyDoorbellPush(Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.DoorbellPush, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(DoorbellPush, true).apply();
    }

    public static boolean isApplyDoorbellPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.DoorbellPush, Context.MODE_PRIVATE);
        return preferences.getBoolean(AppUtils.DoorbellPush, false);
    }

    /**
     * Returns the installed versionName, or null if the package lookup fails.
     */
    private static String getSoftwareVersion(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(_TAG, "Package name not found", e);
            return null;
        }
    }

    /**
     * Compares the saved version, or DEFAULT_VISION when none is saved, with the installed one; a
     * null installed version also counts as a change, since equals(null) is false.
     */
    public static boolean isAppUpdate(Context context) {
        firstInstall = context.getSharedPreferences(AppUtils.APPVISION, Context.MODE_PRIVATE);
        String DefVison = firstInstall.getString(AppUtils.APPVISION, AppUtils.DEFAULT_VISION);
        String nowVison = getSoftwareVersion(context);
        return !DefVison.equals(nowVison);
    }

    /**
     * Per-uuid marker that defaults to false; SceneConvertDone sets it to true with commit().
     */
    public static boolean isSceneConvert(Context context, String uuid) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.SCENEUPDATE, Context.MODE_PRIVATE);
        return preferences.getBoolean(uuid, false);
    }

    public static void SceneConvertDone(Context context, String uuid) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.SCENEUPDATE, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(uuid, true).commit();
    }

    /**
     * Per-notification-id marker following the same pattern: false until DevicePushConvertDone
     * stores true.
     */
    public static boolean isDevicePushConvert(Context context, String notificationId) {
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.DEVICEPUSH, Context.MODE_PRIVATE);
        return preferences.getBoolean(notificationId, false);
    }

    public static void DevicePushConvertDone(Context context, String notificationId) {
        SharedPreferences.Editor preferences = context.getSharedPreferences(AppUtils.DEVICEPUSH, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(notificationId, true).commit();
    }

    /**
     * Adds one path to the stored set and writes the whole set back with commit(), returning
     * whether the write succeeded; a path already present leaves the set unchanged.
     */
    public static boolean saveDownloadPlaybackFileList(Context context, String mFilePath) {
        downloadFileList = context.getSharedPreferences(downloadFileListfrag, Context.MODE_PRIVATE);
        // 複製一份，SharedPreferences 回傳的 Set 不可直接修改
        Set<String> downlodList = new HashSet<>(getSavedDownloadList(context));
        downlodList.add(mFilePath);
        SharedPreferences.Editor editor = downloadFileList.edit();
        return editor.putStringSet(key, downlodList).commit();
    }

    /**
     * When a set is stored, that set itself is returned, so callers must copy it before changing
     * it, as saveDownloadPlaybackFileList does; otherwise a new empty ArraySet is returned.
     */
    public static Set<String> getSavedDownloadList(Context context) {
        downloadFileList = context.getSharedPreferences(downloadFileListfrag, Context.MODE_PRIVATE);
        if (downloadFileList.getStringSet(key, null) != null) {
            return downloadFileList.getStringSet(key, null);
        } else {
            return new ArraySet<>();
        }

    }

    public static Typeface getTypefaceByCustom(AssetManager assets) {
        return Typeface.createFromAsset(assets, GEN_FONT);
    }

    /**
     * The EasyHomes pages' font: type 0 is their light Nunito face; any other type falls back to
     * the app's general font.
     */
    public static Typeface getEasyHomesFontType(int type, AssetManager assets) {
        return Typeface.createFromAsset(assets, type == 0 ? "fonts/Nunito-Light.ttf" : GEN_FONT);
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds dp times the display density to the nearest pixel, for example 16 dp at density 2.75
     * gives 44 and 10 dp at 1.5 gives 15.
     */
    public static int convertDpToPixel(float dp, Context context) {
        float density = getDensity(context);
        return Math.round(dp * density);
    }

    /*
     *
     *  process bitmap for zooming.
     *
     * */
    public static Bitmap convertBitmapSmall(Bitmap mapOrigin, float zoon) {

        // Scales both axes by zoon, so 0.5 turns a 640×480 bitmap into 320×240; the last argument
        // of createBitmap turns on filtering for smoother scaling. The source bitmap is not
        // recycled here.
        Matrix matrix = new Matrix();

        matrix.postScale(zoon, zoon);

        Bitmap scaledBitmap = Bitmap.createBitmap(mapOrigin, 0, 0,
                mapOrigin.getWidth(), mapOrigin.getHeight(), matrix, true);

        return scaledBitmap;
    }

    /**
     * Tints the text cursor by reflection: reads TextView's private cursor drawable resource id
     * and its editor object, loads that drawable twice, colors both with SRC_IN so only the
     * drawable's shape takes the color, and stores the pair into the editor's private cursor
     * field. These fields are not public API, so if any lookup or access fails the Throwable is
     * swallowed and the cursor stays as it was.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Resources res = editText.getContext().getResources();
            Drawable[] drawables = new Drawable[2];
            drawables[0] = res.getDrawable(mCursorDrawableRes);
            drawables[1] = res.getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Parses json as an array and converts each element to clsType with Gson. Any parse or
     * conversion error is printed and the elements converted so far are returned, so the result is
     * never null but may be empty or partial, for example when json is not an array.
     */
    public static <T> List<T> toList(String json, Class<T> clsType) {

        List<T> mList = new ArrayList<>();
        JsonArray array;
        try {
            array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                mList.add(new Gson().fromJson(elem, clsType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * A null activity counts as destroyed, so callers can use this as one guard before touching
     * UI.
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Formats each byte as "0x%02x ", so {1, (byte) 0xAB} gives "0x01 0xab " with a trailing
     * space; 5 characters per byte is exactly the capacity reserved.
     */
    public static String bytesToHexString(byte[] bytes) {
        final StringBuilder buff = new StringBuilder(bytes.length * 5);
        final Formatter f = new Formatter(buff);
        for (byte bb : bytes) {
            f.format("0x%02x ", bb);
        }
        return buff.toString();
    }

    /**
     * Returns the label the package manager reports for this app, or "Unknown" when the package
     * lookup fails.
     */
    public static String getAppLable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    /**
     * This and isUsingNewFullPageBackBtn return the inverse of each other, both read from
     * SplashScreen.isTablet rather than from isTabletVersion below.
     */
    public static boolean isUsingOldFullPage() {
        if (SplashScreen.isTablet) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isUsingNewFullPageBackBtn() {
        if (SplashScreen.isTablet) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public static String getHotspotAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wm.getDhcpInfo().gateway;

        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        Log.e("getHotspotAddress", "ipAddress:" + ipAddress + ", ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN):" + ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN));

        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Log.e("getHotspotAddress", "Error getting Hotspot IP address ", ex);
            ipAddressString = "null";
        }

        return ipAddressString;
    }

    // 透過本機 6037 port 依序送出三個事件記錄請求.
    private static void sendEventHistoryCommands(CameraData camData) {
        WeakReference<CameraData> weakReference = new WeakReference<>(camData);
        try {
            Thread.sleep(100);
            if (weakReference.get() != null) {
                DatagramSocket ds = new DatagramSocket();
                byte[] byte_command = CameraRequestDataFactory.getEventHistory(weakReference.get().camId, weakReference.get().save_account, weakReference.get().save_password, 0, 1);
                ds.send(new DatagramPacket(byte_command, byte_command.length, InetAddress.getLocalHost(), 6037));
                Thread.sleep(300);
                byte[] byte_command2 = CameraRequestDataFactory.getEventHistory(weakReference.get().camId, weakReference.get().save_account, weakReference.get().save_password, 0, 2);
                ds.send(new DatagramPacket(byte_command2, byte_command2.length, InetAddress.getLocalHost(), 6037));
                Thread.sleep(400);
                byte[] byte_command3 = CameraRequestDataFactory.getEventHistory(weakReference.get().camId, weakReference.get().save_account, weakReference.get().save_password, 0, 3);
                ds.send(new DatagramPacket(byte_command3, byte_command3.length, InetAddress.getLocalHost(), 6037));
                ds.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } finally {
            weakReference.clear();
            Log.d(_TAG, "getAnotherCommands: send command done...");
        }
    }

    public static boolean isSupportOKHttp() {
        return true;
    }

    /**
     * Shuts the app down: stops ZwaveDeviceUpdateListener's auto update,
     * SVCameraOnlineStatusListener and GSScNativeManager, raises SplashScreen.end_6039_thread,
     * then finishes and removes every task of this app. The task list is copied before iterating,
     * and an exception in the task step is printed without undoing the earlier stops.
     */
    public static void stopApplication(Activity activityRef) {
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        SVCameraOnlineStatusListener.instance().stopListener();
        GSScNativeManager.getInstance().stopGSSc();
        SplashScreen.end_6039_thread = true;

        try {
            final ActivityManager activityManager = (ActivityManager) activityRef.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.AppTask> appTaskList = new ArrayList<>(activityManager.getAppTasks());
            for (ActivityManager.AppTask task : appTaskList) {
                task.finishAndRemoveTask();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS; a missing, disabled or outdated Play services
     * install gives false.
     */
    public static boolean checkHasGoogleService(Activity activityRef) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activityRef);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * True for each device whose Build.MODEL lacks the substring checked here, false for those
     * that contain it.
     */
    public static boolean isNotSupportForegroundService() {
        return !Build.MODEL.contains("Pixel");
    }

    /**
     * One line with manufacturer, model, SDK level, release name and hardware, ending in a
     * newline.
     */
    public static String getDeviceInformation() {
        String deviceInfo = "manufacturer: " + Build.MANUFACTURER +
                ", model: " + Build.MODEL +
                ", OS version: " + Build.VERSION.SDK_INT +
                ", versionRelease: " + Build.VERSION.RELEASE +
                ", hardware: " + Build.HARDWARE + "\n";
        return deviceInfo;
    }

    /**
     * Runs cat on /proc/cpuinfo in a child process and appends its output in 1024-byte chunks; on
     * IOException whatever was read so far, possibly empty, is returned. Each chunk is decoded on
     * its own with the default charset.
     */
    public static String ReadCPUInfo () {
        String result = "";
        try{
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int len;
            while((len = in.read(re)) != -1){

                result += new String(re, 0, len);
            }
            in.close();
        } catch(IOException ex){
            ex.printStackTrace();
        }
        return result;
    }

    private static boolean checkNeedMqttServiceStatus() {
        Realm realm = Realm.getDefaultInstance();
        int status_1 = realm.where(CameraInfo.class).equalTo("model_id", 210).or().equalTo("model_id",209).or().equalTo("model_id",214).equalTo("isEnableDoorbellPush",1).findAll().size();
        realm.close();
        Log.e(_TAG, "checkNeedMqttServiceStatus " + (status_1 > 0));
        return (status_1 > 0);
    }

    public static void startSettingsPage(Activity activity) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    /**
     * Starts KeepAliveService unless an instance already exists, the SplashScreen custom-tablet
     * flag is set, or the improve-push flag is off. From Android O it is started as a foreground
     * service, which must then call startForeground promptly or the system stops it; older
     * versions use startService.
     */
    public static void startBackgroundService(Context context) {

        if (KeepAliveService.instance != null || SplashScreen.isFermaxCustomTablet) {
            LogUtils.d("DevTest", "startBackgroundService: KeepAliveService.instance != null so return...");
        } else {
            if (!AppUtils.isImprovePush(context)) {
                return;
            }
            LogUtils.d("DevLog", "AppUtils: startBackgroundService ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context.getApplicationContext(), KeepAliveService.class));
            } else {
                context.startService(new Intent(context.getApplicationContext(), KeepAliveService.class));
            }
        }
    }

    /**
     * Acts only when a running instance is known and the custom-tablet flag is off; it drops the
     * notification, stops the service and clears the static instance so startBackgroundService can
     * start it again.
     */
    public static void disableBackgroundService() {
        if (KeepAliveService.instance != null && !SplashScreen.isFermaxCustomTablet) {
            KeepAliveService.instance.stopForeground(true);
            KeepAliveService.instance.stopSelf();
            KeepAliveService.instance = null;
        }
    }


    /**
     * Same guards and start path as startBackgroundService, applied to MqttBackgroundService.
     */
    public static void startMqttBackgroundService(Context context) {
        if (MqttBackgroundService.instance != null || SplashScreen.isFermaxCustomTablet) {
            LogUtils.d(_TAG, "startBackgroundService: MqttBackgroundService.instance != null so return...");
        } else {
            if (!AppUtils.isImprovePush(context)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context.getApplicationContext(), MqttBackgroundService.class));
            } else {
                context.startService(new Intent(context.getApplicationContext(), MqttBackgroundService.class));
            }
        }
    }

    /**
     * Mirrors disableBackgroundService for MqttBackgroundService, clearing its static instance.
     */
    public static void closeMqttBackgroundService() {
        if (MqttBackgroundService.instance != null && !SplashScreen.isFermaxCustomTablet) {
            MqttBackgroundService.instance.stopForeground(true);
            MqttBackgroundService.instance.stopSelf();
            MqttBackgroundService.instance = null;
        }
    }


    /**
     * Sends an explicit broadcast to the widget's receiver in this package with its update-all
     * action so the widget refreshes; updateLiveWidgets does the same for the live-video widget.
     */
    public static void updateHouseModeWidgets(Context context) {
        Intent refreshWidgetIT = new Intent(context.getApplicationContext(), HouseModeWidget.class);
        refreshWidgetIT.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.widget.HouseModeWidget"));
        refreshWidgetIT.setAction("com.cydenex.widget.UPDATE_ALL");
        context.sendBroadcast(refreshWidgetIT);
    }

    public static void updateLiveWidgets(Context context) {
        Intent refreshWidgetIT = new Intent(context.getApplicationContext(), LiveVideoWidget.class);
        refreshWidgetIT.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.widget.liveVideo.LiveVideoWidget"));
        refreshWidgetIT.setAction("com.cydenex.livewidget.UPDATE_ALL");
        context.sendBroadcast(refreshWidgetIT);
    }

    /**
     * Scans the codec list by index, skipping decoders, and reports true at the first encoder
     * whose name contains "hevc"; the match is case-sensitive, and no such encoder gives false.
     */
    public static boolean isH265EncoderSupport() {
        int NumberOfCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < NumberOfCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String codecName = codecInfo.getName();
            if (!codecInfo.isEncoder()) {
                continue;
            }
            if (codecName.contains("hevc")) {
                return true;
            }
        }
        return false;
    }

    // 每六小時定時重送 pns 到 cam 端.
    public static void setResendPNS(Context context) {
        // Skipped on the custom tablet. Schedules ResendPushReceiver every 6 hours (21,600,000
        // ms), the first time 6 hours from now on the elapsed-time clock, waking the device;
        // inexact alarms may be batched by the system. Request code 0 with FLAG_UPDATE_CURRENT
        // yields the same PendingIntent on each call, so calling again replaces the earlier alarm
        // instead of adding one.
        if (!SplashScreen.isFermaxCustomTablet) {
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent mainRec = new Intent(context, ResendPushReceiver.class);
            mainRec.putExtra("start", true);
            mainRec.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.ResendPushReceiver"));
            PendingIntent resendPNS = PendingIntent.getBroadcast(context, 0, mainRec, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            if (mAlarmManager != null) {
                mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + (1000 * 60 * 60 * 6),
                        (1000 * 60 * 60 * 6),
                        resendPNS);
                /*
                設定選擇性的定時喚醒應用程式
                第一個參數為定時的類型:AlarmManager.ELAPSED_REALTIME_WAKEUP為系統內部時間
                第二個參數是表示第一次執行的時間
                第三個參數是表示每次執行之間的間隔時間
                */
            }
        }
    }

    /**
     * Builds an Intent for the same component as setResendPNS so the PendingIntent matches and the
     * alarm is removed; extras take no part in that match.
     */
    public static void cancelResendPNS(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent mainRec = new Intent(context, ResendPushReceiver.class);
        mainRec.putExtra("start", true);
        mainRec.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.ResendPushReceiver"));
        PendingIntent resendPNS = PendingIntent.getBroadcast(context, 0, mainRec, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (mAlarmManager != null) {
            mAlarmManager.cancel(resendPNS);
        }
    }

    // 立即觸發一次 AlarmInitReceiver, 之後每 15 分鐘定時觸發.
    public static void setTimerForKeepFCM(Context context) {
        // Skipped on the custom tablet. Sends the AlarmInitReceiver broadcast once right away,
        // then sets an inexact alarm repeating every 15 minutes (900,000 ms). Its trigger time of
        // 5,000 ms on the elapsed-time clock is already past soon after boot, so the first repeat
        // is due at once. A CanceledException from the immediate send is printed and the alarm is
        // still set.
        if (!SplashScreen.isFermaxCustomTablet) {
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent mainRec = new Intent(context, AlarmInitReceiver.class);
            mainRec.putExtra("Restart", true);
            mainRec.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.AlarmInitReceiver"));
            PendingIntent mainPit = PendingIntent.getBroadcast(context, 0, mainRec, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                mainPit.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }

            if (mAlarmManager != null) {
                mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        5 * 1000,
                        (1000 * 60 * 15),
                        mainPit);
            /*
            設定選擇性的定時喚醒應用程式
            第一個參數為定時的類型:AlarmManager.ELAPSED_REALTIME_WAKEUP為系統內部時間
            第二個參數是表示第一次執行的時間
            第三個參數是表示每次執行之間的間隔時間
            */
            }
        }
    }

    /**
     * Matches the PendingIntent from setTimerForKeepFCM by component so that cancel removes that
     * alarm.
     */
    public static void cancelTimerForKeepFCM(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent mainRec = new Intent(context, AlarmInitReceiver.class);
        mainRec.putExtra("Restart", true);
        mainRec.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.AlarmInitReceiver"));
        PendingIntent mainPit = PendingIntent.getBroadcast(context, 0, mainRec, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (mAlarmManager != null) {
            mAlarmManager.cancel(mainPit);
        }
    }

    // 30 秒後取消來電通知並顯示未接訊息.
    public static void cancelIncomingCallTimerNotification(Context context, String message) {
        // Schedules StopNotificationReceiver 30 seconds from now on the wall clock with an exact
        // alarm allowed to fire while the device idles; the "cancel" action and the extras carry
        // the instruction and the text to show. Because request code 0 and FLAG_UPDATE_CURRENT
        // reuse one PendingIntent, a second call before the first fires replaces both the alarm
        // and its message.
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent clearIt = new Intent(context, StopNotificationReceiver.class);
        clearIt.setAction("cancel");
        clearIt.putExtra("message", "cancelNotificationAndShowMissing");
        clearIt.putExtra("showMessage", message);
        clearIt.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.StopNotificationReceiver"));
        PendingIntent stopNotification = PendingIntent.getBroadcast(context, 0, clearIt, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (mAlarmManager != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.SECOND, 30);
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), stopNotification);
        }
    }

    /**
     * Recursively sets the text color on every TextView below view, skipping Button, which extends
     * TextView and is therefore tested first. The RelativeLayout, LinearLayout and general
     * ViewGroup branches do the same work; a view that is not a ViewGroup is left unchanged. The
     * color is resolved from the root view's context.
     */
    public static void adjustTextViewColor(View view, int colorID) {
        if (view instanceof RelativeLayout) {
            RelativeLayout currentRelative = (RelativeLayout) view;
            int relativeChildCount = currentRelative.getChildCount();
            for (int i = 0; i < relativeChildCount; i++) {
                View childView;
                childView = currentRelative.getChildAt(i);
                if (childView instanceof Button) {
                    continue;
                } else if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(view.getContext().getColor(colorID));
                } else if (childView instanceof ViewGroup) {
                    adjustTextViewColor(childView, colorID);
                }
            }
        } else if (view instanceof LinearLayout) {
            LinearLayout currentLinear = (LinearLayout) view;
            int linearChildCount = currentLinear.getChildCount();
            for (int i = 0; i < linearChildCount; i++) {
                View childView;
                childView = currentLinear.getChildAt(i);
                if (childView instanceof Button) {
                    continue;
                } else if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(view.getContext().getColor(colorID));
                } else if (childView instanceof ViewGroup) {
                    adjustTextViewColor(childView, colorID);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup currentGroup = (ViewGroup) view;
            int layoutChildCount = currentGroup.getChildCount();
            for (int i = 0; i < layoutChildCount; i++) {
                View childView;
                childView = currentGroup.getChildAt(i);
                if (childView instanceof Button) {
                    continue;
                } else if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(view.getContext().getColor(colorID));
                } else if (childView instanceof ViewGroup) {
                    adjustTextViewColor(childView, colorID);
                }
            }
        }
    }

    /**
     * Reports whether the current Wi-Fi link is on 5 GHz, meaning at least 5000 MHz, so 5180 gives
     * true and 2437 false. From Android Q it finds the scan result whose BSSID matches the
     * connection; earlier versions read the frequency from the connection info. No match, or no
     * WifiManager, gives false.
     */
    public static boolean checkWiFiConnectTo5GHz(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String bssid = wifiManager.getConnectionInfo().getBSSID();
                for (ScanResult scanResult : wifiManager.getScanResults()) {
                    if (scanResult.BSSID.equalsIgnoreCase(bssid) && scanResult.frequency >= 5000) {
                        Log.d("DevTest", "checkWiFiConnectIsSafe found wifi info:" + scanResult.toString());
                        return true;
                    }
                }
            } else if (wifiManager.getConnectionInfo().getFrequency() >= 5000) {
                return true;
            }
        }
        return false;
    }

    // 目前連線的 Wi-Fi 不是開放或 WEP 加密時視為安全.
    public static boolean checkWiFiConnectIsSafe(Context context) {
        // Below Android Q it finds the configured network with the connection's network id and
        // classifies it with getSecurity; no such entry gives false. From Q it looks for the scan
        // result with the current BSSID whose capabilities omit WEP and include WPA or RSN, so
        // "[WPA2-PSK-CCMP][ESS]" passes and "[ESS]" does not.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                int networkId = wifiManager.getConnectionInfo().getNetworkId();
                for (WifiConfiguration configuration : wifiManager.getConfiguredNetworks()) {
                    if (configuration.networkId == networkId) {
                        int security = getSecurity(configuration);
                        return security != SECURITY_NONE && security != SECURITY_WEP;
                    }
                }
                return false;
            }
            String bssid = wifiManager.getConnectionInfo().getBSSID();
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                if (scanResult.BSSID.equalsIgnoreCase(bssid) && !scanResult.capabilities.contains("WEP")
                        && (scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("RSN"))) {
                    Log.d("DevTest", "checkWiFiConnectIsSafe found wifi info:" + scanResult.toString());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks in a fixed order: WPA-PSK first, then WPA-EAP or IEEE 802.1X, and only if neither is
     * allowed reports WEP when the first WEP key slot is set, else none.
     */
    private static int getSecurity(WifiConfiguration configuration) {
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (configuration.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Fills a MemoryInfo with the system's available and total memory and its low-memory flag at
     * the time of the call.
     */
    public static ActivityManager.MemoryInfo getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A device without Bluetooth (null adapter) or with it turned off gives false.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Based on the smallest screen width, so orientation does not change the answer: 600 dp or
     * more counts as a tablet, 411 dp does not.
     */
    public static boolean isTabletVersion(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // 前綴 "00q" 加上 ANDROID_ID.
    public static String getAppMixDeviceUdid(Context context) {
        String prefix = "q";
        for (int i = 0; i < 2; i++) {
            prefix = "0" + prefix;
        }
        return prefix + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns -1 when no option was ever saved in the "SpecialAdminPw" file.
     */
    public static int getOldSpeicalAdminOption(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE);
        return preferences.getInt("option", -1);
    }

    /**
     * Deletes up to five per-camera view-mode files (live view, local, SD card, NAS and time
     * lapse) under the app's files directory at a fixed absolute path. Missing files are skipped,
     * the result of each delete is ignored, and any exception is printed.
     */
    public static void removeCameraViewConfigs(String camId) {
        try {
            File liveViewFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + camId + "_liveView.cfg");
            if (liveViewFile.exists()) {
                liveViewFile.delete();
            }
            File localFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + camId + "_local.cfg");
            if (localFile.exists()) {
                localFile.delete();
            }
            File sdCardFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + camId + "_sd_card.cfg");
            if (sdCardFile.exists()) {
                sdCardFile.delete();
            }
            File nasFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + camId + "_nas.cfg");
            if (nasFile.exists()) {
                nasFile.delete();
            }
            File timeLapseFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + camId + "_time_lapse.cfg");
            if (timeLapseFile.exists()) {
                timeLapseFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether any decoder lists mimeType (compared case-insensitively) and supports a
     * video of width by height, for example "video/hevc" at 3840×2160. ALL_CODECS includes every
     * codec the device lists; encoders are skipped and the first match returns true.
     */
    public static boolean hasDecoderHasSupported(String mimeType, int width, int height) {
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)
                        && codecInfo.getCapabilitiesForType(type).getVideoCapabilities().isSizeSupported(width, height)) {
                    Log.d("AppUtils", "hasDecoderHasSupported: true, " + codecInfo.getName());
                    return true;
                }
            }
        }
        Log.d("AppUtils", "hasDecoderHasSupported: false");
        return false;
    }


    public static boolean addCamera2SortedCameraList(int position, CameraData camera) {
        return false;
    }


    public static boolean checkIsInDarkMode(Context context) {
        return false;
    }

    public static void getAnotherCommands(CameraData camData) {
    }

    public static void startCheckMattStatus(Context context) {
    }

    public static HashMap<String, String> getSortedCameraList() {
        return null;
    }

    public static void updateSortedCameraList(ArrayList<CameraData> cameraList) {
    }

    public static boolean saveSortedCameraList(final ArrayList<CameraData> list) {
        return false;
    }
}
