package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics: messages and exceptions meant for the crash report are only logged.
 * Members keep the names the app calls.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    /** Logs a message. */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
