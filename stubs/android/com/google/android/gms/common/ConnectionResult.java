package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' ConnectionResult: the outcome of a failed client connect,
 * an error code and an optional resolution intent. Members keep the names the app calls.
 */
public class ConnectionResult {

    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** Whether a resolution intent is attached. */
    public boolean hasResolution() {
        return resolution != null;
    }

    /** The error code. */
    public int getErrorCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
