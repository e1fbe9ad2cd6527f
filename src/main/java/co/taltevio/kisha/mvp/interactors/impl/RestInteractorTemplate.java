/*
 * Gives REST interactors one protected callback that forwards a successful result to the caller
 * set through setCallback, unless the request was canceled.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.networking.KishaCallback;

import retrofit.client.Response;

public abstract class RestInteractorTemplate<T> {

    protected KishaCallback<T, KishaCallback.CallbackWithError<T>> callback = new KishaCallback<T, KishaCallback.CallbackWithError<T>>() {

        @Override
        public void success(T result, Response response) {
            if (!canceled) {
                callback.onResult(result);
            }
        }
    };

}
