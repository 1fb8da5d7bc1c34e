package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Puts an AV/IR controller channel in learn mode: the user picks the channel (1..count) and
 * starts learning (message with "sendChannel" and "sendStatus" 1; Stop sends status 0). The
 * device then waits for the remote's signal; the page closes the panel when the learnt code is
 * reported. avTimeOut closes it after a minute without one.
 */
public class AvLearnPanel {
    public static AlertCustomDialog alertDialog;
    public static CountDownTimer avTimeOut;

    private static final long LEARN_TIMEOUT_MS = 60000;
    private final Context context;
    private Handler handler;
    private int count = 1;

    /**
     * theme is the page's dialog style; the panel uses the app's dialog look instead.
     */
    public AvLearnPanel(Context context, int theme) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Number of channels the controller has; 0 counts as one.
     */
    public void setCount(int count) {
        this.count = Math.max(1, count);
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        EditText channelEdit = AirLearnPanel.numberField(context, "1~" + count);
        channelEdit.setText("1");
        layout.addView(channelEdit);
        AlertCustomDialog dialog = new AlertCustomDialog(context)
                .setTitle(R.string.learn)
                .setMessage(R.string.learn_mode_message)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.start, null)
                .setNeutralButton(R.string.stop, null)
                .setNegativeButton(R.string.cancel, (d, which) -> stopTimer())
                .create();
        dialog.show();
        alertDialog = dialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            send(AirLearnPanel.readNumber(channelEdit, 1, 1, count), 1);
            startTimer(dialog);
        });
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            send(AirLearnPanel.readNumber(channelEdit, 1, 1, count), 0);
            stopTimer();
        });
    }

    private void send(int channel, int status) {
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("sendChannel", channel);
        data.putInt("sendStatus", status);
        msg.setData(data);
        msg.sendToTarget();
    }

    private void startTimer(AlertCustomDialog dialog) {
        stopTimer();
        avTimeOut = new CountDownTimer(LEARN_TIMEOUT_MS, LEARN_TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                if (alertDialog == dialog) alertDialog = null;
                new MsgDialog(context, R.string.error, R.string.learn_timeout).Show();
            }
        }.start();
    }

    private static void stopTimer() {
        if (avTimeOut != null) {
            avTimeOut.cancel();
            avTimeOut = null;
        }
    }
}
