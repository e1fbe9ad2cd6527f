package co.taltevio.kisha.networking;

import co.taltevio.kisha.dagger.modules.KishaError;

public class KishaCallbackWithLogin<T, C extends KishaCallbackWithLogin.CallbackWithLoginError> extends KishaCallback<T, C> {

    /**
     * Error code 2003 goes to onLoginError; every other code falls through to showError. Canceled
     * callbacks never get here: failure stops them first.
     */
    @Override
    public void handleApiError(final KishaError kishaError) {
        if (kishaError.getCode() == 2003) {
            callback.onLoginError(kishaError.getTitle(), kishaError.getMessage());
        } else {
            callback.showError(kishaError.getTitle(), kishaError.getMessage());
        }
    }

    public interface CallbackWithLoginError<T> extends KishaCallback.CallbackWithError<T> {

        void onLoginError(final String title, final String message);
    }
}
