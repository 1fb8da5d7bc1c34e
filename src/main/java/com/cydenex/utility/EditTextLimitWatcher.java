/*
 * Caps an EditText's length by watching its changes: text longer than maxLength is replaced with
 * the last accepted text and a toast is shown.
 */
package com.cydenex.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cydenex.mCamView2.R;

import java.util.regex.Pattern;

public class EditTextLimitWatcher implements TextWatcher {

    private String reg = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";//表情符号
    private Pattern pattern = Pattern.compile(reg);

    private int maxLength;
    private final int FIXED_MAXLEN = 24;
    private Context mContext;
    private EditText mEditText;
    /**
     * Last text that was within the limit; it starts as the field's text at construction.
     */
    private String backupText;


    public EditTextLimitWatcher(Context mContext,EditText editText) {
        this.mContext = mContext;
        this.maxLength = FIXED_MAXLEN;
        mEditText = editText;
        backupText = editText.getText().toString();
    }

    public EditTextLimitWatcher(Context mContext,int maxLength,EditText editText) {
        this.mContext = mContext;
        this.maxLength = maxLength;
        mEditText = editText;
        backupText = editText.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String afterText = s.toString();
        // Length counts UTF-16 chars. With the default limit of 24, typing a 25th character
        // restores the 24-character backup. When this watcher is attached to mEditText, setText
        // re-enters this method with that backup, which passes and is stored again.
        if(s.toString().length() > maxLength)
        {
            ToastUtil.getInstance().showToast(mContext,R.string.name_exceeds_max_length);
            mEditText.setText(backupText);
        }
        else
        {
            backupText = afterText;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
