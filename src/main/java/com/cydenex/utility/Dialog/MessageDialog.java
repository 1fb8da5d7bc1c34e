package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.cydenex.mCamView2.R;

/**
 * A title, a message and one OK button, in the app's dialog style. Closing it (only OK does; it
 * cannot be cancelled) reports the button through the callback, so callers can chain the next step
 * on it, for example reopening a login prompt.
 */
public class MessageDialog {
    private final Context context;
    private final String title;
    private final String message;
    private Callback mCallback;

    public interface Callback {
        void onDialogClick(int which);
    }

    public MessageDialog(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public MessageDialog setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * An empty title or message is left out rather than shown as a blank line.
     */
    public void show() {
        AlertCustomDialog dialog = new AlertCustomDialog(context);
        if (title != null && !title.isEmpty()) dialog.setTitle(title);
        if (message != null && !message.isEmpty()) dialog.setMessage(message);
        dialog.setCancelable(false)
                .setPositiveButton(R.string.ok, (DialogInterface d, int which) -> {
                    if (mCallback != null) mCallback.onDialogClick(which);
                })
                .create()
                .show();
    }
}
