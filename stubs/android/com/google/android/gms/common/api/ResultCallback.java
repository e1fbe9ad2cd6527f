package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback: receives a PendingResult's result.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
