/*
 * Registers a user in two asynchronous steps. First a push registration ID is requested from the
 * notification service, then the account is created with the email, password, beacon UUID, minor,
 * major, the platform string and that ID. If no ID can be obtained, registration still proceeds
 * with an empty ID. The shared callback forwards RegisterData to the caller unless canceled.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.RegisterData;
import co.taltevio.kisha.mvp.interactors.RegisterInteractor;
import co.taltevio.kisha.networking.KishaCallback;

import retrofit.client.Response;

public class RegisterInteractorImpl implements RegisterInteractor {

    private KishaCallback<RegisterData, RegisterCallback> callback = new KishaCallback<RegisterData, RegisterCallback>() {

        @Override
        public void success(RegisterData registerData, Response response) {
            handleSuccess(registerData, response);
        }

        public void handleSuccess(RegisterData registerData, Response response) {
            if (!canceled) {
                callback.onResult(registerData);
            }
        }
    };

    @Override
    public void register(final String email, final String password, final KishaBeacon beacon, RegisterCallback callback) {
        this.callback.setCallback(callback);
        Core.getInstance().getNotificationService().requestRegistrationId(new NotificationService.RegistrationIdObtainedListener() {
            @Override
            public void onRegistrationIdObtained(String registrationId) {
                // Cancellation is checked before the API call, so a caller that canceled while
                // waiting for the ID sends no request.
                if (!RegisterInteractorImpl.this.callback.getCanceled()) {
                    Core.getInstance().getApiService().registerUser(email, password, beacon.getUuid(), beacon.getMinor(), beacon.getMajor(), "android", registrationId, RegisterInteractorImpl.this.callback);
                }
            }

            @Override
            public void onRegistrationFailed(Exception e) {
                if (!RegisterInteractorImpl.this.callback.getCanceled()) {
                    // This sends the same request with an empty registration ID, so a push
                    // registration failure does not stop account creation.
                    Core.getInstance().getApiService().registerUser(email, password, beacon.getUuid(), beacon.getMinor(), beacon.getMajor(), "android", "", RegisterInteractorImpl.this.callback);
                }
            }
        });
    }
}
