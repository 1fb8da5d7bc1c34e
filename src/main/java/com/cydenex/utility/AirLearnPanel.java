package com.cydenex.utility;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * Teaches an IR air-conditioner controller (Remotec ZXT series) a key of the air conditioner's
 * own remote. Start (message 1) puts the controller in learn mode; Learn (message 2, the key's
 * learn location in "sendIntCmd1") makes it record the next IR signal at that location. The page
 * polls the result and closes the panel through alertDialog, which is the panel while it shows.
 * The ZXT600 needs no start step and the ZXT800 (custom UI) has more locations.
 */
public class AirLearnPanel {
    public static AlertCustomDialog alertDialog;

    private final Context context;
    private Handler handler;
    private boolean isZXT600 = false;
    private boolean customUI = false;
    private AlertCustomDialog dialog;

    /**
     * theme is the page's dialog style; the panel uses the app's dialog look instead.
     */
    public AirLearnPanel(Context context, int theme) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setIsZXT600() {
        isZXT600 = true;
    }

    public void setCustomUI() {
        customUI = true;
    }

    public void show() {
        // ZXT120: 23 learn locations; ZXT600: 100; ZXT800: 255
        int maxLocation = customUI ? 254 : isZXT600 ? 99 : 22;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText locationEdit = numberField(context, "0~" + maxLocation);
        layout.addView(locationEdit);
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.learn)
                .setMessage(R.string.learn_mode_message)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.learn, null)
                .setNeutralButton(R.string.start, null)
                .setNegativeButton(R.string.cancel, (d, which) -> alertDialog = null)
                .create();
        dialog.show();
        alertDialog = dialog;
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> send(1, -1));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            int location = readNumber(locationEdit, -1, 0, maxLocation);
            if (location >= 0) send(2, location);
        });
    }

    private void send(int what, int location) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt("sendIntCmd1", location);
        msg.setData(data);
        msg.sendToTarget();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (alertDialog == dialog) alertDialog = null;
    }

    /** A number field for the learn panels of this package. */
    static EditText numberField(Context context, String hint) {
        EditText edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(hint);
        return edit;
    }

    /** The field's number, or fallback when it is empty or outside min..max. */
    static int readNumber(EditText edit, int fallback, int min, int max) {
        try {
            int value = Integer.parseInt(edit.getText().toString().trim());
            return value < min || value > max ? fallback : value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
