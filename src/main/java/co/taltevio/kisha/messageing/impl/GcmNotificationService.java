/*
 * Gets the instance ID token for the app's sender id on a new background thread, then posts either
 * the token or the IOException back to the main looper so the listener runs on the main thread.
 */
package co.taltevio.kisha.messageing.impl;

import android.os.Handler;
import android.os.Looper;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.messageing.NotificationService;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmNotificationService implements NotificationService {

    @Override
    public void requestRegistrationId(final RegistrationIdObtainedListener registrationIdObtainedListener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // getToken does blocking network work, so it runs off the main thread; every call
                // starts a new thread.
                InstanceID instanceID = InstanceID.getInstance(KishaApplication.getInstance());
                try {
                    // The sender id comes from the gcm_sender_id string resource, and the scope is
                    // the GCM instance ID scope.
                    final String token = instanceID.getToken(KishaApplication.getInstance().getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            registrationIdObtainedListener.onRegistrationIdObtained(token);
                        }
                    });
                } catch (final IOException ex) {
                    // The exception is logged before the listener hears of it, and is final so the
                    // posted runnable can capture it.
                    KishaApplication.logException(ex);
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            registrationIdObtainedListener.onRegistrationFailed(ex);
                        }
                    });
                }
            }
        })).start();
    }
}
