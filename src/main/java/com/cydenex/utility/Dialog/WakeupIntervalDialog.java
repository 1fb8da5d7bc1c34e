package com.cydenex.utility.Dialog;

import android.content.Context;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Edits how often a battery device wakes up to talk to the gateway, in seconds. OK hands the new
 * interval to the callback, which sends it; Z-Wave wake-up intervals are 24-bit, so larger values
 * are not accepted.
 */
public class WakeupIntervalDialog {
    private static final int MAX_INTERVAL = 0xFFFFFF;
    private final Context context;
    private final ZwaveAllInfoData zData;
    private final int currentInterval;
    private Callback callback;
    private AlertCustomDialog dialog;

    public interface Callback {
        void onIntervalSet(int seconds);
    }

    public WakeupIntervalDialog(Context context, ZwaveAllInfoData zData, int currentInterval) {
        this.context = context;
        this.zData = zData;
        this.currentInterval = currentInterval;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void create() {
        EditText secondsEdit = SoundSwitchDialog.numberField(context, R.string.wakeup_interval, String.valueOf(currentInterval));
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.wakeup_interval)
                .setMessage(zData != null && zData.node_name != null ? zData.node_name : "")
                .setView(secondsEdit)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    int seconds = SoundSwitchDialog.readInt(secondsEdit, -1, 1, MAX_INTERVAL);
                    if (seconds > 0 && callback != null) callback.onIntervalSet(seconds);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Builds the dialog first when create was not called.
     */
    public void show() {
        if (dialog == null) create();
        dialog.show();
    }
}
