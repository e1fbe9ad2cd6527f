/*
 * Gives subclasses a Retrofit callback that hands each successful response's result to onResult,
 * unless the canceled flag is set.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.networking.KishaCallbackWithAuth;

import retrofit.client.Response;

/**
 * Same forward-unless-canceled pattern as RestInteractorTemplate, but using KishaCallbackWithAuth
 * and a CallbackWithAuthError caller.
 */
public class RestInteractorWithAuthTemplate<T> {


    protected KishaCallbackWithAuth<T, KishaCallbackWithAuth.CallbackWithAuthError<T>> callback = new KishaCallbackWithAuth<T, KishaCallbackWithAuth.CallbackWithAuthError<T>>() {

        @Override
        public void success(T result, Response response) {
            // Results that arrive after cancellation are dropped here, so a late response does not
            // reach onResult.
            if (!canceled) {
                callback.onResult(result);
            }
        }
    };
}
