/*
 * Sends the new password with the email and beacon UUID to the forgot-password reset endpoint and
 * turns the ForgotPasswordReset body into success or an error. Only success is overridden here, so
 * transport and HTTP failures follow KishaCallback's inherited handling.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.ForgotPasswordReset;
import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;
import co.taltevio.kisha.networking.KishaCallback;

import retrofit.client.Response;

public class NewPasswordInteractorImpl implements NewPasswordInteractor {
    /**
     * This field-level callback is reused for every request; setNewPassword points it at the
     * current caller before sending, so a later call redirects any response still pending.
     */
    private KishaCallback<ForgotPasswordReset, ResetPasswordCallback> newPasswordCallback = new KishaCallback<ForgotPasswordReset, ResetPasswordCallback>() {
        @Override
        public void success(ForgotPasswordReset forgotPasswordReset, Response response) {
            handleSuccess(forgotPasswordReset, response);
        }

        public void handleSuccess(final ForgotPasswordReset forgotPasswordReset, Response response) {
            if (!canceled) {
                // A successful response can still mean the password was not set; false is reported
                // through showError with localized title and message.
                if (forgotPasswordReset.isPasswordSet()) {
                    // Null fits the Void result type of ResetPasswordCallback.
                    callback.onResult(null);
                } else {
                    callback.showError(KishaApplication.getInstance().getString(R.string.reset_password), KishaApplication.getInstance().getString(R.string.password_reset_failed));
                }
            }
        }
    };

    @Override
    public void setNewPassword(String email, String beaconUuid, String password, ResetPasswordCallback callback) {
        newPasswordCallback.setCallback(callback);
        Core.getInstance().getApiService().resetForgotPassword(email, beaconUuid, password, newPasswordCallback);
    }
}
