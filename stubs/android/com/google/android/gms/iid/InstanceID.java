package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID: the first getToken makes one random token for
 * this install and keeps it in SharedPreferences, and later calls answer the same token.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * The same token answers every sender and scope. Nothing here does I/O; the exception is the
     * caller's contract.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
