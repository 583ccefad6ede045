/*
 * Checks form input fields: name, birthday and phone only need to be non-empty, email must match
 * Android's email pattern, and password needs at least PASSWORD_LENGTH characters.
 */
package com.solvino.sunray.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class InputValidationUtils {

    public static final int PASSWORD_LENGTH = 6;

    /**
     * Null and "" fail; whitespace-only text such as "  " passes.
     */
    public static boolean isNameValid(String name) {
        return !TextUtils.isEmpty(name);
    }

    public static boolean isEmailValid(String email) {
        if (email == null) {
            return false;
        }
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * "abcde" fails and "abcdef" passes; content is not checked, only length.
     */
    public static boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= PASSWORD_LENGTH;
    }

    public static boolean isBirthdayValid(String birthday) {
        return !TextUtils.isEmpty(birthday);
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber);
    }
}
