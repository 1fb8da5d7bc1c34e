package com.cydenex.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * Asks for an administrator account and password. The short form is the login prompt; the long
 * form shows a title and a message (for example why the password must change). The entered text
 * is handed over as typed: callers check it and encrypt it themselves.
 */
public class AccountDialog {
    private final Context context;
    private final String title;
    private final String description;
    private final Callback callback;

    public interface Callback {
        void onPositiveButton(String account, String password);

        void onNegativeButton();
    }

    public AccountDialog(Context context, Callback callback) {
        this(context, null, null, callback);
    }

    /**
     * An empty or null title falls back to the login title; an empty description hides the
     * message line.
     */
    public AccountDialog(Context context, String title, String description, Callback callback) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.callback = callback;
    }

    /**
     * Builds the dialog without showing it. It cannot be cancelled by touch or back, so every
     * dialog ends in exactly one of the two callbacks.
     */
    public Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.account_dialog, null);
        TextView msgText = view.findViewById(R.id.account_dialog_msg);
        EditText accountEdit = view.findViewById(R.id.account_edit);
        EditText passwordEdit = view.findViewById(R.id.password_edit);
        accountEdit.setHint(R.string.user_name);
        passwordEdit.setHint(R.string.password);
        if (description != null && !description.equals("")) {
            msgText.setText(description);
            msgText.setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (DialogInterface d, int which) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.onPositiveButton(accountEdit.getText().toString(), passwordEdit.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, (DialogInterface d, int which) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.onNegativeButton();
                    }
                });
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.authentication);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
