package com.google.firebase.analytics;

import android.content.Context;

/**
 * Plain stand-in for the Firebase Analytics service, which is not served here: the app asks for
 * its instance and sends nothing through it.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
