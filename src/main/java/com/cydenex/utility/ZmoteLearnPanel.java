package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Teaches one channel of a Zmote/IR controller a key of another remote: the user gives the key's
 * slot and presses Learn (message 4, "sendChannel" and "sendIntCmd1"); the page sends the learn
 * command and polls the result, resending it once (message 5) before giving up. alertDialog is the
 * panel while it shows, so the page can close it when learning ends.
 */
public class ZmoteLearnPanel {
    public static AlertCustomDialog alertDialog;

    private final Context context;
    private Handler handler;
    private int channel = -1;
    private boolean cancelable = true;
    private AlertCustomDialog dialog;

    /**
     * theme is the page's dialog style; the panel uses the app's dialog look instead.
     */
    public ZmoteLearnPanel(Context context, int theme) {
        this.context = context;
    }

    /**
     * channel is the controller's 1-based channel the key is learnt on; every controller kind
     * learns the same way, so the kind is not needed here.
     */
    public void setMultiChannel(int channel, AnotherGatewayType deviceType) {
        this.channel = channel;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        EditText keyEdit = AirLearnPanel.numberField(context, "0~255");
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.learn)
                .setMessage(context.getString(R.string.learn_mode_message) + " (" + channel + ")")
                .setView(keyEdit)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.learn, null)
                .setNegativeButton(R.string.cancel, (d, which) -> alertDialog = null)
                .create();
        dialog.show();
        alertDialog = dialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            int key = AirLearnPanel.readNumber(keyEdit, -1, 0, 255);
            if (key < 0 || handler == null) return;
            Message msg = handler.obtainMessage(4);
            Bundle data = new Bundle();
            data.putInt("sendChannel", channel);
            data.putInt("sendIntCmd1", key);
            msg.setData(data);
            msg.sendToTarget();
        });
    }
}
