/*
 * Stops the background processes of other packages from a fixed list and, on construction, asks
 * one other package named in a shared file to stop. The constructor gives RemotePlaybackGetter the
 * application context, builds killList from every listed package except the selected one, and then
 * reads /sdcard/system_db.sv. If that file decrypts to a package name other than this app's, it
 * sends an explicit "killapp" broadcast to that package's StopReceiver, naming this app as the
 * sender, and waits one second. killProcess then walks the installed apps and stops the listed
 * ones. writeFile stores this app's package name in the encrypted form that the reader decodes.
 */
package com.cydenex.mCamView2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.AESUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessKiller {

    /**
     * Starts as the build-time package list. setKillList replaces it along with killList.
     */
    private String[] mCamViewSerise = BuildConfig.APPs;

    private int killCount;

    private ActivityManager activityManager;

    private ArrayList<String> killList;

    private String Uid = null;

    private String current_selected_correct_camview;

    /**
     * mContext must not be null. Because readKillFileAndKillIt runs last, the constructor can
     * block the calling thread for about one second when a broadcast is sent.
     */
    public ProcessKiller(String current_selected_correct_camview, Context mContext) {
        RemotePlaybackGetter.getInstance().setContext(mContext.getApplicationContext());
        this.current_selected_correct_camview = current_selected_correct_camview;
        // killList is built here from mCamViewSerise and leaves out the selected package.
        // setKillList builds it again from the new array, leaving out the same package.
        killList = new ArrayList<>();
        for (String s : mCamViewSerise) {
            if (!s.equals(current_selected_correct_camview)) {
                killList.add(s);
            }
        }
        readKillFileAndKillIt(mContext);
    }

    /**
     * The list is copied into an ArrayList because the fixed-size list from Arrays.asList would
     * reject remove. remove(Object) drops only the first match, so a package that appears twice in
     * appList keeps one copy. If the selected package is absent, the list is unchanged.
     */
    public void setKillList(String[] appList) {
        mCamViewSerise = appList;
        killList = new ArrayList<>(Arrays.asList(appList));
        killList.remove(current_selected_correct_camview);
    }


    /**
     * available() is taken as the file size, and the whole file is read in one read call. An empty
     * file gives length 0, and nothing is sent. Every exception is caught and printed, so the
     * constructor never fails here.
     */
    private void readKillFileAndKillIt(Context context) {
        String unzip_dir = "/sdcard/system_db.sv";
        File unzipFile = new File(unzip_dir);

        if (unzipFile.exists()) {

            FileInputStream in = null;
            try {
                in = new FileInputStream(unzipFile);
                int length = in.available();

                byte[] buffer = new byte[length];
                in.read(buffer);
                if(length > 0) {
                    String pkg = new String(AESUtils.decryptBase64EncodeData(buffer));
                    // The comparison ignores case, so a file that names this app sends no
                    // broadcast.
                    if (!pkg.equalsIgnoreCase(context.getPackageName())) {
                        Intent i = new Intent(new Intent(context
                                , StopReceiver.class));
                        // This overrides the component set through the first constructor. The
                        // broadcast goes to the class of the same name inside the other package,
                        // not to this app's receiver.
                        i.setComponent(new ComponentName(pkg, "com.cydenex.mCamView2.StopReceiver"));
                        i.setAction("killapp");
                        i.putExtra("package", context.getPackageName());
                        context.sendBroadcast(i);
                        // The pause gives the other package time to act on the broadcast before
                        // the constructor returns. It runs on the caller's thread.
                        Thread.sleep(1000);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The file is created if missing. FileOutputStream then truncates it, so afterwards the file
     * holds only this app's encrypted package name. Failures are printed, not thrown.
     */
    private void writeFile(File file, Context context) {
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        try {
            byte[] bytes = AESUtils.encryptAndBase64Encode(context.getPackageName().getBytes());
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes one pass and then recurses with count - 1, so there are count + 1 passes in
     * total. For example, count 2 gives three passes, and zero or a negative count gives one. The
     * result is always true. killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
     * permission.
     */
    public boolean killProcess(Context context, int count) throws InterruptedException, IOException {
        List<ApplicationInfo> apps;
        apps = context.getPackageManager().getInstalledApplications(0); // 获取所有已安装的程序信息
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        for (ApplicationInfo app : apps) {
            // FLAG_SYSTEM has the bit value 1, so != 1 means the flag is clear. This app is
            // skipped even if killList contains it.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 1 && !app.packageName.equals(packageName)) {
                for (String s : killList) {
                    if (app.packageName.equals(s)) {
                        activityManager.killBackgroundProcesses(app.packageName);
                    }
                }
            }
        }

        if (count > 0) {
            return killProcess(context, count - 1);
        }
        return true;
    }
}
