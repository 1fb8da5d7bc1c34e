/*
 * Shows password dialogs for a special administrator and keeps that password under key "password"
 * in the private SharedPreferences file "SpecialAdminPw". createChangeDialog replaces the stored
 * password once the old one is typed correctly, and createKeyInDialog asks for it and reports
 * through Callback. In both, a TextWatcher on the first field compares each edit with
 * getOldSpeicalAdinPw and sets a flag that the OK handler checks before acting. setDontCheckOption
 * must be called before a create method, since the create methods read that field when they run.
 * Each create method replaces accountDialog, so dismiss() closes the dialog created last.
 */
package com.cydenex.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

public class SpeicalAdminPwDialog{
    String _TAG="AccountDialog";
    AlertCustomDialog accountDialog;
    Context context;

    String 	mTitle="";
    String 	mMsg="";
    String currentTitle="";
    /**
     * Set by the change dialog's watcher while the old field equals the stored password; its OK
     * handler writes nothing unless this is true.
     */
    boolean isCurrentChangePw=false;
    /**
     * When true, createKeyInDialog skips the admin-option lookup and always shows the dialog.
     */
    boolean notCheck=false;
    /**
     * Set by the key-in dialog's watcher on each non-empty edit and read by its OK handler.
     */
    boolean isCurrentKeyinPw=false;

    private Callback mCallBack;

    public SpeicalAdminPwDialog(Context context)
    {
        this.context=context;
    }

    /**
     * Builds and shows the change dialog and returns this for chaining. A stored value of "" never
     * equals a non-empty entry, so this dialog cannot set a first password.
     */
    public SpeicalAdminPwDialog createChangeDialog(){
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.special_admin_pw_dialog, null);

        EditText old_password_edit=(EditText) view.findViewById(R.id.old_password_edit);
        EditText new_password_edit=(EditText) view.findViewById(R.id.new_password_edit);
        TextView textView1=(TextView) view.findViewById(R.id.textView1);
        TextView dialog_msg_txt=(TextView) view.findViewById(R.id.dialog_msg_txt);

        if(!mMsg.equals(""))
            textView1.setText(mMsg);
        // currentTitle keeps its earlier value, "" by default, when mTitle is empty.
        if(!mTitle.equals(""))
            currentTitle=mTitle;


        old_password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Clearing the field only clears the message and leaves the flag and the
                // new-password field as they were.
                if(old_password_edit.getText().toString().equals(""))
                {
                    dialog_msg_txt.setText("");
                }
                else
                {
                    if(old_password_edit.getText().toString().equals(getOldSpeicalAdinPw()))
                    {
                        isCurrentChangePw=true;
                        dialog_msg_txt.setText("");
                        dialog_msg_txt.setTextColor(context.getResources().getColor(R.color.confio_green));
                        new_password_edit.setEnabled(true);
                    }
                    else
                    {
                        isCurrentChangePw=false;
                        dialog_msg_txt.setText(R.string.the_old_password_is_incorrect);
                        dialog_msg_txt.setTextColor(context.getResources().getColor(R.color.confio_red));
                        // A wrong old entry disables and empties the new field, so a value typed
                        // during an earlier match is not kept.
                        new_password_edit.setEnabled(false);
                        new_password_edit.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Both buttons get null listeners here. Their handlers are attached below through
        // getButton after show(), and those handlers close the dialog only where they call
        // dismiss().
        accountDialog = new AlertCustomDialog(this.context)
                .setTitle(currentTitle)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        accountDialog.show();


        accountDialog.getButton(
                AlertDialog.BUTTON_POSITIVE).setOnClickListener((ocl) -> {

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(old_password_edit.getWindowToken(), 0);

                String old_password = old_password_edit.getText().toString();
                String new_password = new_password_edit.getText().toString();

                // All three conditions must hold. For example, a matching old entry with an empty
                // new field writes nothing and changes no message.
                if (!old_password.equals("") &&
                        !new_password.equals("") &&
                        isCurrentChangePw == true ) {

                    writeNewSpeicalAdinPw(new_password);
                    // Clearing the old field fires the watcher, which blanks the message, so the
                    // success text must be set after these resets.
                    old_password_edit.setText("");
                    new_password_edit.setText("");
                    isCurrentChangePw = false;
                    dialog_msg_txt.setText(R.string.password_has_been_changed);
                }
            });

        accountDialog.getButton(
                AlertDialog.BUTTON_NEGATIVE).setOnClickListener((ocl) -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(old_password_edit.getWindowToken(), 0);
                // Cancel here only closes the dialog; the change dialog has no callback.
                accountDialog.dismiss();

            });

        return this;
    }

    /**
     * Passing true turns off the admin-option check in createKeyInDialog. Returns this for
     * chaining.
     */
    public SpeicalAdminPwDialog setDontCheckOption(boolean isCheck)
    {
        this.notCheck=isCheck;
        return this;
    }

    /**
     * Reports through callBack: true after a matching password and OK, false on Cancel. With no
     * password stored yet, the first one keyed in matches and is stored. Unless the
     * check is turned off, any saved option other than 1 reports true at once and shows no dialog.
     * A wrong password never calls back; the dialog just stays open.
     */
    public SpeicalAdminPwDialog createKeyInDialog(Callback callBack){
        this.mCallBack=callBack;
        if(!notCheck)
        {
            int state=AppUtils.getOldSpeicalAdminOption(this.context);
            // only the special administrator option (1) requires the password
            if(state!=1)
            {
                callBack.onResult(true);
                return this;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.special_admin_pw_dialog, null);
        // Reuses the change layout: the new-password section is hidden and the first field is
        // relabelled as a plain password entry.
        View newLayout=view.findViewById(R.id.new_password_layout);
        newLayout.setVisibility(View.GONE);
        TextView old_password_tv=view.findViewById(R.id.old_password_tv);
        old_password_tv.setText(R.string.enter_password);
        EditText old_password_edit=(EditText) view.findViewById(R.id.old_password_edit);
        TextView dialog_msg_txt=(TextView) view.findViewById(R.id.dialog_msg_txt);
        TextView textView1=(TextView) view.findViewById(R.id.textView1);
        textView1.setText(R.string.special_administrator);

        if(!mTitle.equals(""))
            currentTitle=mTitle;

        old_password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(old_password_edit.getText().toString().equals(""))
                {
                    dialog_msg_txt.setText("");
                }
                else
                {
                    if(old_password_edit.getText().toString().equals(getOldSpeicalAdinPw()) || getOldSpeicalAdinPw().equals(""))
                    {
                        isCurrentKeyinPw=true;
                        dialog_msg_txt.setText(R.string.passwords_match);
                        dialog_msg_txt.setTextColor(context.getResources().getColor(R.color.confio_green));
                    }
                    else
                    {
                        isCurrentKeyinPw=false;
                        dialog_msg_txt.setText(R.string.passwords_do_not_match);
                        dialog_msg_txt.setTextColor(context.getResources().getColor(R.color.confio_red));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        accountDialog = new AlertCustomDialog(this.context)
                .setTitle(currentTitle)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        accountDialog.show();


        accountDialog.getButton(
                AlertDialog.BUTTON_POSITIVE).setOnClickListener((ocl) -> {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(old_password_edit.getWindowToken(), 0);

            String old_password = old_password_edit.getText().toString();

            // The empty check is needed because clearing the field leaves isCurrentKeyinPw as it
            // was, possibly still true.
            if (!old_password.equals("")  && isCurrentKeyinPw == true ) {
                // The password is written before onResult, so code run from the callback already
                // finds it stored.
                if (getOldSpeicalAdinPw().equals("")) writeNewSpeicalAdinPw(old_password);
                callBack.onResult(true);
                accountDialog.dismiss();
            }
        });

        accountDialog.getButton(
                AlertDialog.BUTTON_NEGATIVE).setOnClickListener((ocl) -> {
                // Cancel reports false before the keyboard is hidden and the dialog closed.
                callBack.onResult(false);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(old_password_edit.getWindowToken(), 0);
                accountDialog.dismiss();


        });

        // Focuses the password field so typing goes there at once.
        old_password_edit.requestFocus();
        return this;
    }

    /**
     * Receives the outcome of createKeyInDialog: true after OK with an accepted password, false
     * after Cancel.
     */
    public interface Callback
    {
        void onResult(boolean isOK);

    }

    /**
     * If no create method has run, accountDialog is null; the resulting exception is caught and
     * only its stack trace is printed.
     */
    public void dismiss()
    {
        try {
            accountDialog.dismiss();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * commit() writes synchronously, so a following getOldSpeicalAdinPw call returns newPw. The
     * value is stored exactly as given.
     */
    public void writeNewSpeicalAdinPw(String newPw){
        SharedPreferences sp = context.getSharedPreferences(
                "SpecialAdminPw", Context.MODE_PRIVATE);

        SharedPreferences.Editor Ed= sp.edit();
        Ed.putString("password",newPw);
        Ed.commit();
    }

    /**
     * Returns "" when nothing is stored; createKeyInDialog treats "" as no password set yet.
     */
    public String getOldSpeicalAdinPw(){
        SharedPreferences sp = context.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE);
        String value = sp.getString("password", "");

        return value;
    }
}
