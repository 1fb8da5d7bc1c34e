package com.cydenex.utility;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows each character of a password as '*', at once: the platform method shows the last typed
 * character for a moment, which this app does not want for admin passwords.
 */
public class SVPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    private static class MaskedText implements CharSequence {
        private final CharSequence source;

        MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedText(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
