/*
 * Shows a non-cancelable alert with up to three custom buttons, and passes each button press to a
 * Callback after closing the dialog. The constructors inflate the button layout and wire the
 * listeners through init. Chained setButtonText calls label the buttons and make them visible.
 * createDialogThenShow then wraps the inflated view in an AlertCustomDialog and shows it. dismiss
 * has a dialog to close only after createDialogThenShow has stored one.
 */
package com.cydenex.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

public class MultiButtonDialog {

    String _TAG = MultiButtonDialog.class.getSimpleName();

    Button button1,button2,button3;
    Context context;
    /**
     * Empty by default, so createDialogThenShow skips the title unless the four-argument
     * constructor supplies one.
     */
    String mTitle = "";
    String mMsg = "";
    AlertCustomDialog multiButtonDialog;
    private Callback mCallBack;
    View alertdialogView;

    public MultiButtonDialog(Context context ,Callback callBack) {
        this.context = context;
        this.mCallBack = callBack;
        init();
    }

    public MultiButtonDialog(Context context, String title, String message, Callback callBack) {
        this.context = context;
        this.mCallBack = callBack;
        this.mTitle = title;
        this.mMsg = message;
        init();
    }

    /**
     * Runs from both constructors, so the buttons exist before any setButtonText call.
     */
    private void init(){
        final LayoutInflater inflater = LayoutInflater.from(context);
        alertdialogView = inflater.inflate(R.layout.alertdialog_item_button, null);
        button1 = (Button) alertdialogView.findViewById(R.id.button1);
        button2 = (Button) alertdialogView.findViewById(com.tuya.sdk.log.R.id.button2);
        button3 = (Button) alertdialogView.findViewById(R.id.button3);

        // The dialog is dismissed before the callback runs, so a callback that opens another
        // dialog does not stack it on this one.
        button1.setOnClickListener(v -> {
            dismiss();
            mCallBack.onClickButton1();
        });
        button2.setOnClickListener(v -> {
            dismiss();
            mCallBack.onClickButton2();
        });
        button3.setOnClickListener(v -> {
            dismiss();
            mCallBack.onClickButton3();
        });
    }

    /**
     * Returns this for chaining. A num other than 1, 2 or 3 changes nothing, e.g. setButtonText(4,
     * "x") leaves all buttons untouched.
     */
    public MultiButtonDialog setButtonText(int num, String text) {
        switch (num){
            case 1:
                button1.setText(text);
                button1.setVisibility(View.VISIBLE);
                break;
            case 2:
                button2.setText(text);
                button2.setVisibility(View.VISIBLE);
                break;
            case 3:
                button3.setText(text);
                button3.setVisibility(View.VISIBLE);
                break;
        }
        return MultiButtonDialog.this;
    }

    /**
     * Same as the String overload, but resolves the text from a string resource through the
     * Context.
     */
    public MultiButtonDialog setButtonText(int num, int textId) {
        switch (num){
            case 1:
                button1.setText(context.getString(textId));
                button1.setVisibility(View.VISIBLE);
                break;
            case 2:
                button2.setText(context.getString(textId));
                button2.setVisibility(View.VISIBLE);
                break;
            case 3:
                button3.setText(context.getString(textId));
                button3.setVisibility(View.VISIBLE);
                break;
        }
        return MultiButtonDialog.this;
    }

    /**
     * Each call builds a new AlertCustomDialog and replaces the stored reference that dismiss
     * closes.
     */
    public MultiButtonDialog createDialogThenShow() {
        multiButtonDialog = new AlertCustomDialog(context);
        // An empty title or message is left unset, so the dialog does not show a blank line for
        // it.
        if(!mTitle.equals("")){
            multiButtonDialog.setTitle(mTitle);
        }
        if(!mMsg.equals("")){
            multiButtonDialog.setMessage(mMsg);
        }
        multiButtonDialog.setView(alertdialogView);
        // Because back presses and outside taps cannot close it, the dialog closes only through
        // one of the buttons.
        multiButtonDialog.setCancelable(false);
        multiButtonDialog.setPositiveButton(com.tuya.sdk.log.R.string.cancel, (dialog, which) -> {

        }).create();
        multiButtonDialog.show();
        return MultiButtonDialog.this;
    }

    public void dismiss() {
        // Before createDialogThenShow, multiButtonDialog is null; the resulting exception is
        // caught and printed instead of propagating to the click handler.
        try {
            multiButtonDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onClickButton1();

        void onClickButton2();

        void onClickButton3();
    }
}
