package com.welvonex.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for the forms. Callers trim their text first, so isEmpty does not trim.
 */
public class Validator {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
