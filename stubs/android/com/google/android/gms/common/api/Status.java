package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status: the result of a client call. Status code 0 is success.
 */
public final class Status {

    public static final Status SUCCESS = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Whether the call succeeded. */
    public boolean isSuccess() {
        return statusCode == 0;
    }
}
