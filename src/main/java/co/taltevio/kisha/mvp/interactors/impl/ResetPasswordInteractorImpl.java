/*
 * Forwards the email and beacon UUID to the API service's checkForgotPassword, using one reusable
 * callback that checkEmail retargets to each caller. Only success is overridden here, so network
 * and HTTP failures follow KishaCallback's inherited handling, and a canceled caller receives
 * nothing.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.ForgotPasswordCheck;
import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;
import co.taltevio.kisha.networking.KishaCallback;

import retrofit.client.Response;

/**
 * Checks an email and beacon UUID; the isValidated flag decides between success and an invalid-email
 * message.
 */
public class ResetPasswordInteractorImpl implements ResetPasswordInteractor {

    /**
     * This is an instance field, so every check through this interactor shares it; the last
     * setCallback decides who receives a response.
     */
    private KishaCallback<ForgotPasswordCheck, CheckEmailCallback> checkEmailCallback = new KishaCallback<ForgotPasswordCheck, CheckEmailCallback>() {
        @Override
        public void success(ForgotPasswordCheck checkData, Response response) {
            handleSuccess(checkData, response);
        }

        public void handleSuccess(final ForgotPasswordCheck checkData, Response response) {
            if (!canceled) {
                // The response body decides the outcome: false is reported through showError
                // with localized strings.
                if (checkData.isValidated()) {
                    // Null because the callback's result type is Void.
                    callback.onResult(null);
                } else {
                    callback.showError(KishaApplication.getInstance().getString(R.string.reset_password), KishaApplication.getInstance().getString(R.string.invalid_email));
                }
            }
        }
    };

    @Override
    public void checkEmail(String email, String beaconUuid, CheckEmailCallback callback) {
        checkEmailCallback.setCallback(callback);
        Core.getInstance().getApiService().checkForgotPassword(email, beaconUuid, checkEmailCallback);
    }
}
