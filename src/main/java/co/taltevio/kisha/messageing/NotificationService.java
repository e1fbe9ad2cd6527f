/*
 * Asks for a push registration id and reports either the id or the failure exception to a
 * listener.
 */
package co.taltevio.kisha.messageing;

public interface NotificationService {

    public interface RegistrationIdObtainedListener {
        public void onRegistrationIdObtained(String registrationId);

        public void onRegistrationFailed(Exception reason);
    }

    public void requestRegistrationId(RegistrationIdObtainedListener registrationIdObtainedListener);
}
