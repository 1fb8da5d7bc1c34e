package com.cydenex.utility;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Sets the IR code set of an air-conditioner controller by number, from the code list of the air
 * conditioner's brand. A code below 256 goes as one value ("size" 1, "sendIntCmd1"); a larger one
 * as high and low byte ("size" 2, "sendIntCmd1" and "sendIntCmd2"), as the page sends it.
 */
public class AircEditCode {
    private final Context context;
    private Handler handler;

    /**
     * theme is the page's dialog style; the dialog uses the app's dialog look instead.
     */
    public AircEditCode(Context context, int theme) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void show() {
        EditText codeEdit = AirLearnPanel.numberField(context, "0~65535");
        new AlertCustomDialog(context)
                .setTitle(R.string.edit_code)
                .setView(codeEdit)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    int code = AirLearnPanel.readNumber(codeEdit, -1, 0, 0xFFFF);
                    if (code < 0 || handler == null) return;
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    if (code < 256) {
                        data.putInt("size", 1);
                        data.putInt("sendIntCmd1", code);
                    } else {
                        data.putInt("size", 2);
                        data.putInt("sendIntCmd1", code >> 8);
                        data.putInt("sendIntCmd2", code & 0xFF);
                    }
                    msg.setData(data);
                    msg.sendToTarget();
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
