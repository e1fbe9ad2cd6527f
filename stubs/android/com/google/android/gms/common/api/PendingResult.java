package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult. The stand-in's calls finish at once, so the
 * result is known when this is made and the callback runs directly.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
