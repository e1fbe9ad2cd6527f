/*
 * Reacts to a refreshed instance ID token by fetching a new registration id and sending it to the
 * app's API, but only while a user session is logged in.
 */
package co.taltevio.kisha.messageing.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.messageing.NotificationService;

import com.google.android.gms.iid.InstanceIDListenerService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GcmInstanceIdListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // While logged out nothing is registered here.
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Core.getInstance().getNotificationService().requestRegistrationId(new NotificationService.RegistrationIdObtainedListener() {
                @Override
                public void onRegistrationIdObtained(String registrationId) {
                    // Success needs no action; a failed upload is only reported through
                    // logException.
                    Core.getInstance().getApiService().registerDeviceToken(registrationId, new Callback<Void>() {
                        @Override
                        public void success(Void kishaRegistration, Response response) {}

                        @Override
                        public void failure(RetrofitError error) {
                            KishaApplication.logException(error);
                        }
                    });
                }

                // Nothing is done here when fetching the token fails.
                @Override
                public void onRegistrationFailed(Exception reason) {

                }
            });
        }
    }

}
