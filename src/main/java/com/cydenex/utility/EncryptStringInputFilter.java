/*
 * Limits an input field's length and passes each insertion through one of two AESUtils calls
 * chosen by needToEncrypt, rejecting any insertion that does not fit whole.
 */
package com.cydenex.utility;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class EncryptStringInputFilter implements InputFilter {
    private final String TAG = "EncryptStringIFilter";
    private boolean needToEncrypt = false;

    private int maxInputLength;
    public EncryptStringInputFilter(int _maxInputLength) {
        maxInputLength = _maxInputLength;
    }

    public EncryptStringInputFilter(int _maxInputLength, boolean _needToEncrypt) {
        maxInputLength = _maxInputLength;
        needToEncrypt = _needToEncrypt;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // keep is the length left after removing the replaced range; a full field rejects all
        // input, and a maxInputLength of 0 or less means no limit.
        int keep = dest.length() - (dend - dstart);
        if((maxInputLength > 0) && (keep == maxInputLength)) {
            return "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(needToEncrypt) {
            ssb.append(AESUtils.encryptDecryptStringForStart(source.toString().getBytes()));
        }
        else {
            ssb.append(AESUtils.encryptDecryptString(source.toString()));
        }

        if(maxInputLength > 0) {
            if((ssb.length() + keep) > maxInputLength) {
                int del = maxInputLength - keep;
                ssb.delete(del, ssb.length());
            }
        }

        // Any truncation or change in length rejects the whole insertion. With a limit of 8, 6
        // chars kept and 3 pasted, ssb is cut to 2, so "" is returned.
        if (source.length() != ssb.length()) {
            return "";
        }

        return ssb;
    }
}
