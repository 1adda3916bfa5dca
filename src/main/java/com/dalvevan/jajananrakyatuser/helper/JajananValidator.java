package com.dalvevan.jajananrakyatuser.helper;

import android.util.Patterns;

public class JajananValidator {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least 8 characters, with an upper-case letter and a digit among them.
     */
    public static boolean isValidPassword(String password) {
        return password.length() >= 8 && password.matches(".*[A-Z].*") && password.matches(".*[0-9].*");
    }
}
