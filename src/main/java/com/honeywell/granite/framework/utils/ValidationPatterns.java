/*
 * Holds compiled regular expressions for input checks and an email test built on Android's
 * EMAIL_ADDRESS pattern.
 */
package com.honeywell.granite.framework.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public abstract class ValidationPatterns {
    public static final Pattern emailPattern;
    public static final Pattern alphanumericPattern;
    public static final Pattern specialCharPattern;
    public static final Pattern unsafeCharPattern;
    public static final Pattern digitPattern;

    static {
        Pattern.compile("(?=.*?\\d)(?=.*?[a-z])(?=.*?[A-Z]).{3,}");
        Pattern.compile("^([0-9a-fA-F]{12})$");
        Pattern.compile("^([0-9a-fA-F]{4})$");
        // With matches(), this succeeds when the text contains at least one digit anywhere.
        digitPattern = Pattern.compile(".*[0-9].*");
        //noinspection unused
        Pattern letterPattern = Pattern.compile(".*[a-zA-Z].*");
        emailPattern = Patterns.EMAIL_ADDRESS;
        // The anchor and + require at least one ASCII letter or digit at the start; with matches()
        // the whole text must be alphanumeric.
        alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]+");
        specialCharPattern = Pattern.compile("(.*[@#$%^',?&*/~\"();!:|{}+=_-[\\x5b-\\x5d]].*)");
        unsafeCharPattern = Pattern.compile(".*[\\x2e\\x3c\\x3e[\\xa0-\\xaf][\\xb0-\\xbf]].*");
    }

    public static boolean isValidEmail(String email) {
        // Null and empty strings are rejected before any matching.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            // matches() requires the entire string to fit the pattern, not just a part of it.
            return emailPattern.matcher(email).matches();
        }
    }
}
