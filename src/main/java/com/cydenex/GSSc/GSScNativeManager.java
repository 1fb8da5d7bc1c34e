/*
 * Coordinates one process-wide run of the native GSSc engine: startGSSc runs the blocking native
 * entry point on its own thread, and stopGSSc asks the native side to end it. The flags isRunning
 * and isWaitClose are shared between the calling thread, the start worker thread and stopGSSc. The
 * start worker waits, for at most about five seconds, while the native thread status is positive
 * or a close is pending; it then enters the native code and clears both flags when that call
 * returns. A second thread waits for any pending close to clear, pauses three seconds, then runs
 * an UpdateNetworkInterfaceCard task. Before starting on releases below Android 11, a file on
 * external storage records which package last started the engine, and a different recorded package
 * is sent a "killapp" broadcast.
 */
package com.cydenex.GSSc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.cydenex.mCamView2.StopReceiver;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class GSScNativeManager {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static GSScNativeManager manager;
    /**
     * Stays null until setApplicationContext gets a non-null Application; while null, startGSSc
     * skips the kill-file step.
     */
    private Application mContext;
    private static final String TAG = "GSScNativeManager";
    /**
     * True from the moment startGSSc accepts a start until entryPoint returns on the worker
     * thread.
     */
    private boolean isRunning = false;
    /**
     * Set only while stopGSSc runs the native end calls; the start worker and the network thread
     * poll it, and startGSSc clears it when it finds it set with no engine running.
     */
    private boolean isWaitClose = false;
    /**
     * Starts empty, so the first non-empty id given to setWidgetLiveCamId counts as a change.
     */
    private String widgetLiveCamId = "";


    static public GSScNativeManager getInstance() {
        if (manager == null){
            manager = new GSScNativeManager();
        }
        return manager;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * A null argument is ignored and the current context is kept.
     */
    public void setApplicationContext(Application context){
        if (context != null){
            mContext = context;
        }
    }

    public boolean isWaitClose() {
        return isWaitClose;
    }

    public boolean isRunning() {
        Log.w(TAG, "isRunning: " + isRunning);
        return isRunning;
    }

    /**
     * Uses the manager's monitor, the same lock held by startGSSc, stopGSSc and the widget id
     * methods.
     */
    synchronized private void changeStatus(boolean flag){
        isRunning = flag;
    }

    /**
     * Returns at once, because the engine runs on a background thread. A call made while the
     * engine runs and no close is pending is rejected with only a log line.
     */
    synchronized public void startGSSc(){
        printCallStack();
        if (mContext != null) {
            readKillFileAndKillIt(mContext);
        }
        /*
        *   startGSSc and stopGSSc
        *   the status error will happened
        *   so add below code that could help you.
        */
        if (!isRunning && isWaitClose){
            isWaitClose = false;
            Log.e(TAG, "startGSSc: status error: isRunning is True and isWaitClose is True......");
        }
        Log.v(TAG, "startGSSc: GSSc isRunning:" + isRunning() + ", isWaitClose:" + isWaitClose);
        // Example: isRunning true and isWaitClose false means rejection; isRunning true and
        // isWaitClose true lets the start go ahead and wait for the old thread to close.
        if (this.isRunning() && !isWaitClose){
            /*
            *   This mean GSSc is runing
            *   so you need to call stopGSSc() before you start it.
            * */
            Log.e(TAG, "startGSSc: GSSc is running, please check about where you call in the code");
            return;
        }

        // Set before the worker starts, so a second startGSSc made during the wait is rejected.
        changeStatus(true);
        new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);

            long startTime = System.currentTimeMillis();
            // Polls in 100 ms steps while the native thread still reports a positive status or a
            // stop is still in progress.
            while (NativeGSSc.native_get_thread_status() > 0 || isWaitClose) {
                try {
                    Thread.sleep(100);
                    Log.w(TAG, "startGSSc: waitForClose first and will restart again");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // GSSc is not running
                if (NativeGSSc.native_get_thread_status() == 0){
                    isWaitClose = false;
                    Log.w(TAG, "startGSSc: GSSc is not running so break it.");
                    break;
                }
                long endTime = System.currentTimeMillis();
                // The conversion truncates: 5200 ms gives 5 and forces the start, while 4999 ms
                // gives 4 and keeps waiting.
                long differenceSecond = TimeUnit.SECONDS.convert(endTime - startTime,TimeUnit.MILLISECONDS);
                if (differenceSecond >= 5){
                    Log.w(TAG, "startGSSc: force start GSSc");
                    isWaitClose = false;
                    break;
                }
            }
            // isRunning is already true during the wait and is set again just before the native code is entered.
            changeStatus(true);
            Log.v(TAG, "startGSSc: GSSc is begin to run...");
            NativeGSSc.entryPoint();    // blocking at here, waiting data and network if

            // GSSc will run to here only GSSc did broked.
            // youb need to call stopGSSc() before you start it again.

            changeStatus(false);
            isWaitClose = false;
            Log.e(TAG, "startGSSc: GSSc is not running!!!!!!");
        }).start();

        new Thread(() -> {
            // Waits until no stop is pending, then waits three more seconds before the network
            // task starts on the shared AsyncTask pool.
            while (isWaitClose){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }).start();
    }

    /**
     * Acts only when the native thread status is positive. The flag is true only while the two
     * native end calls run, which keeps a concurrent start worker waiting until both return.
     */
    synchronized public void stopGSSc(){
        Log.v(TAG, "stopGSSc: called...");
        if (NativeGSSc.native_get_thread_status() > 0) {
            isWaitClose = true;
            // Asks the native thread to end with status 1 and then calls native_end, in that
            // order.
            NativeGSSc.endThread(1);
            NativeGSSc.native_end();
            isWaitClose = false;
        }
    }

    private void printCallStack(){
    }


    /**
     * On Android 11 (API 30) and newer, it only sleeps one second and returns, without reading or
     * writing the file. Below that, it decrypts the file into a package name. If that name differs
     * from this app's package, ignoring case, it sends an explicit "killapp" broadcast to that
     * package's StopReceiver, carrying this package name, and waits one second. Finally it records
     * this package in the file.
     */
    private void readKillFileAndKillIt(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "readKillFileAndKillIt: will not working over Android 11!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        File file = new File("/sdcard/system_db.sv");
        if(file.exists()){
            try (FileInputStream fis = new FileInputStream(file)) {
                // The available() result is used as the file size; an empty file gives 0 and skips
                // the broadcast.
                int length = fis.available();
                byte[] bytes = new byte[length];
                fis.read(bytes);
                if (length >0){
                    String packageName = new String(AESUtils.decryptBase64EncodeData(bytes));
                    if (!packageName.equalsIgnoreCase(context.getPackageName())) {
                        // The component set on the next line replaces this intent's target class,
                        // so the broadcast goes to the StopReceiver in the recorded package.
                        Intent intentStopService = new Intent(new Intent(context, StopReceiver.class));
                        intentStopService.setComponent(new ComponentName(packageName, "com.cydenex.mCamView2.StopReceiver"));
                        intentStopService.setAction("killapp");
                        intentStopService.putExtra("package", context.getPackageName());
                        context.sendBroadcast(intentStopService);
                        Thread.sleep(1000);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs whether or not the file existed, so afterwards the file names this app's package.
        writeFile(file, context);
    }

    /**
     * Creates the file if it is missing, then overwrites its whole content with this package name,
     * encrypted and Base64-encoded through AESUtils; failures are only logged.
     */
    private void writeFile(File file, Context context){
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] data = AESUtils.encryptAndBase64Encode(context.getPackageName().getBytes());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the id and returns true only when it differs from the stored one, ignoring case. For
     * example, "Cam1" after "cam1" returns false and keeps the old spelling.
     */
    synchronized public  boolean setWidgetLiveCamId(String id){
        boolean result = false;
        if (!widgetLiveCamId.equalsIgnoreCase(id)){
            widgetLiveCamId = id;
            result = true;
        }
        Log.i(TAG, "setWidgetLiveCamId: " + id + ", result:" + result);
        return result;
    }

    synchronized public String getWidgetLiveCamId(){
        return widgetLiveCamId;
    }

    /**
     * Resets to empty, so the next set of any non-empty id returns true.
     */
    synchronized public void clearWidgetLiveCamId(){
        widgetLiveCamId = "";
    }
}
