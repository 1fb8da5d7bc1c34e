package com.cydenex.utility.Dialog;

import android.content.Context;

/**
 * Shows the state of a playback download: a title, the current step as the message and the
 * percentage done. It is ProgressCustomDialog under the name the downloader uses.
 */
public class StateProcessDialog extends ProgressCustomDialog {

    public StateProcessDialog(Context context) {
        super(context);
    }
}
