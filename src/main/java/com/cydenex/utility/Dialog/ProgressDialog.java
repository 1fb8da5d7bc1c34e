package com.cydenex.utility.Dialog;

import android.content.Context;

/**
 * The progress dialog of the backup/restore pages. It is the app's ProgressCustomDialog (title,
 * message, percentage bar) under the name those pages use.
 */
public class ProgressDialog extends ProgressCustomDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
