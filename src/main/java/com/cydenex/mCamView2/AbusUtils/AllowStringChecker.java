package com.cydenex.mCamView2.AbusUtils;

/**
 * Tells whether a saved admin password still meets the camera's password rule: 8 to 31
 * characters, only printable ASCII without spaces, with at least one letter and one digit.
 * A password that fails must be changed before the home page opens.
 */
public class AllowStringChecker {
    private static final int MIN_LENGTH = 8;
    // The camera stores at most 31 bytes plus the terminating zero.
    private static final int MAX_LENGTH = 31;

    public static boolean checkStringIsAllow(String text) {
        if (text == null || text.length() < MIN_LENGTH || text.length() > MAX_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c <= ' ' || c > '~') {
                return false;
            }
            if (Character.isLetter(c)) hasLetter = true;
            else if (Character.isDigit(c)) hasDigit = true;
        }
        return hasLetter && hasDigit;
    }
}
