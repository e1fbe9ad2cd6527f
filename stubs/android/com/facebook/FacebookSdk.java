package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk: initialising keeps the application context.
 * Members keep the names the app calls.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {}

    /** Initialises the SDK. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
