package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.AppErrorReporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default uncaught-exception handler that screens install unless SplashScreen disables it. It
 * reports the stack trace, appends it to crash.log in the app's files folder, stops the native
 * client so no session is left behind, then hands the exception to the handler that was installed
 * before it (normally the system's, which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String _TAG = "CrashHandler";
    private static final String LOG_FILE = "crash.log";

    private final Context appContext;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        appContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Screens install a new one on each create; chaining to an earlier CrashHandler would log
        // the same crash twice, so its own predecessor is taken instead.
        previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        String report = "Thread: " + thread.getName() + "\n" + sw;
        AppErrorReporter.reportExection(report);
        writeLog(report);
        try {
            GSScNativeManager.getInstance().stopGSSc();
        } catch (Throwable t) {
            Log.e(_TAG, "stop GSSc failed: " + t);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private void writeLog(String report) {
        if (appContext == null) return;
        File file = new File(appContext.getFilesDir(), LOG_FILE);
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("==== " + time + "\n" + report + "\n");
        } catch (IOException e) {
            Log.e(_TAG, "write crash log failed: " + e);
        }
    }
}
