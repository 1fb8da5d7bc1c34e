/*
 * Shows a password-entry dialog and reports the user's choice through callbacks. The caller builds
 * it with a Callback, may register a Callback2 through wantNeutralButton, and then calls
 * createDialog. createDialog inflates the input layout, configures and shows an AlertCustomDialog,
 * and then attaches the real click handlers to the live buttons. The positive button closes the
 * dialog only for a non-empty entry of at most 18 characters. Every closing button hides the soft
 * keyboard before it dismisses the dialog. show and dismiss act on the dialog stored by
 * createDialog.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

public class ChangeErrorPWDialog {
    Context context;
    private AlertCustomDialog customDialog;

    String _TAG = "ChangeErrorPWDialog";

    /**
     * The callback must be non-null, because the positive and negative handlers call it without a
     * check.
     */
    public ChangeErrorPWDialog(Context _context, ChangeErrorPWDialog.Callback callback) {
        context = _context;
        mCallBack = callback;
    }

    private ChangeErrorPWDialog.Callback mCallBack;

    public interface Callback {
        void onPositiveButton(String targetName);
        void onNegativeButton();
    }

    private ChangeErrorPWDialog.Callback2 mCallBack2;

    public interface Callback2 {

        void setNeutralButton();

    }

    /**
     * Call this before createDialog. The neutral button is added and wired only if mCallBack2 is
     * already set when createDialog runs.
     */
    public void wantNeutralButton(ChangeErrorPWDialog.Callback2 callback2) {

        mCallBack2 =callback2;

    }


    public ChangeErrorPWDialog createDialog() {

        View view = LayoutInflater.from(context).inflate(R.layout.video_pw_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.password_edit);
        AlertCustomDialog dialog = new AlertCustomDialog(context);
        customDialog = dialog;
        dialog.setTitle(R.string.lvideo_password_error);
        dialog.setMessage(R.string.please_input_video_pw);
        dialog.setView(view);
        dialog.setCancelable(false);

        // These empty listeners only make the buttons exist. Their behaviour comes from the
        // listeners set through getButton after show().
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
        });



        dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
        });

        if(mCallBack2 !=null){
            dialog.setNeutralButton(R.string.new_add_wifi_help_title, (dialogInterface, i) -> {
            });
        }




        // The handlers below look up the buttons with getButton, so they are attached only after
        // create() and show() have run here.
        dialog.create();
        dialog.show();


        if(mCallBack2 !=null){
            // Set Neutral Button
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);

                    dialog.dismiss();
                    mCallBack2.setNeutralButton();
                }
            });

        }



        // Set Positive Button
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                // toString() never returns null, so the emptiness check is what decides. An empty
                // entry sets the "can't be empty" hint and leaves the dialog open.
                if (str != null && !str.isEmpty()) {
                    // For example, 18 characters passes. 19 characters sets the maximum-length
                    // hint and returns with the dialog still showing.
                    if (str.length() > 18) {
                        editText.setHint(R.string.Max_password_length_is_18);
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);

                    // The dialog is dismissed before the entered password is passed to the
                    // callback.
                    dialog.dismiss();
                    mCallBack.onPositiveButton(str);
                } else {
                    editText.setHint(R.string.video_password_cant_empty);
                }
            }
        });


        // Set Negative Button
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(),0);

                dialog.dismiss();
                mCallBack.onNegativeButton();
            }
        });



        return this;
    }


    /**
     * Before createDialog runs, customDialog is null, and the resulting exception is caught and
     * printed.
     */
    public void show() {
        try {
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            customDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
