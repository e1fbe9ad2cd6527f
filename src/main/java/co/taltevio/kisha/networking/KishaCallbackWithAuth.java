package co.taltevio.kisha.networking;

import co.taltevio.kisha.dagger.modules.KishaError;

public class KishaCallbackWithAuth<T, C extends KishaCallbackWithAuth.CallbackWithAuthError> extends KishaCallback<T, C> {

    /**
     * Error code 9100 goes to onAuthError; every other code falls through to showError. Canceled
     * callbacks never get here: failure stops them first.
     */
    @Override
    public void handleApiError(final KishaError kishaError) {
        if (kishaError.getCode() == 9100) {
            callback.onAuthError(kishaError.getTitle(), kishaError.getMessage());
        } else {
            callback.showError(kishaError.getTitle(), kishaError.getMessage());
        }
    }

    public interface CallbackWithAuthError<T> extends KishaCallback.CallbackWithError<T> {

        void onAuthError(final String title, final String message);
    }
}
