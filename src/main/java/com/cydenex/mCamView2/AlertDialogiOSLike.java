package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog.Builder with the app's dialog theme (the tablet theme on tablets) whose dialogs centre
 * their message, as iOS alerts do. The setters return this type so a chain can be kept in an
 * AlertDialogiOSLike variable.
 */
public class AlertDialogiOSLike extends AlertDialog.Builder {

    public AlertDialogiOSLike(Context context) {
        super(context, SplashScreen.isTablet ? R.style.TabletAlertDialogTheme
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // The message view exists only once the dialog is shown, so it is centred from the show
        // callback. A show listener set later by the caller replaces this one.
        dialog.setOnShowListener(d -> {
            TextView message = ((AlertDialog) d).findViewById(android.R.id.message);
            if (message != null) message.setGravity(Gravity.CENTER);
        });
        return dialog;
    }

    @Override
    public AlertDialogiOSLike setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public AlertDialogiOSLike setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogiOSLike setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public AlertDialogiOSLike setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogiOSLike setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public AlertDialogiOSLike setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public AlertDialogiOSLike setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogiOSLike setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogiOSLike setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogiOSLike setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogiOSLike setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogiOSLike setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }
}
