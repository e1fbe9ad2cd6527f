/*
 * Base Retrofit callback that routes failed requests to a CallbackWithError listener given through
 * setCallback. On failure it does nothing once canceled, sends HTTP 404 responses to
 * handleApiError with the body parsed as KishaError, and sends every other failure to handleError.
 * Subclasses override handleApiError to branch on error codes. success does nothing in this class.
 */
package co.taltevio.kisha.networking;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.dagger.modules.KishaError;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KishaCallback<T, C extends KishaCallback.CallbackWithError> implements Callback<T> {
    protected boolean canceled;
    protected C callback;

    /**
     * Also resets canceled to false, so a reused instance accepts failures again once a new
     * listener is set.
     */
    public void setCallback(C callback) {
        this.callback = callback;
        this.canceled = false;
    }

    public C getCallback() {
        return this.callback;
    }

    public boolean getCanceled() {
        return this.canceled;
    }


    @Override
    public void success(T result, Response response) {

    }

    @Override
    public void failure(final RetrofitError error) {
        // Once canceled, no failure reaches either handler, in this class or in a subclass.
        if (canceled) {
            return;
        }
        if (error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
            // The 404 body must parse as KishaError; its title and message become the shown error.
            handleApiError((KishaError) error.getBodyAs(KishaError.class));
        } else {
            // Covers non-404 HTTP statuses as well as failures with no response at all.
            handleError(error);
        }
    }

    public void handleApiError(final KishaError kishaError) {
        // The listener must be set before a failure arrives, since both handlers call it directly.
        callback.showError(kishaError.getTitle(), kishaError.getMessage());
    }

    public void handleError(final RetrofitError error) {
        // NETWORK failures, such as a lost connection, get a fixed localized message; any other
        // kind shows Retrofit's own error message under the app name.
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            callback.showError(KishaApplication.getInstance().getString(R.string.app_name),
                    KishaApplication.getInstance().getString(R.string.internet_connection_error));
        } else {
            callback.showError(KishaApplication.getInstance().getString(R.string.app_name), error.getMessage());
        }
    }

    public interface CallbackWithError<T> {

        void onResult(final T result);

        void showError(final String title, final String message);
    }
}
