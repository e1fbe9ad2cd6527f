/*
 * Declares saving the push-notification preference; success carries no payload, and the callback
 * also handles authentication errors.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.networking.KishaCallbackWithAuth;

public interface SaveSettingsInteractor {
    void saveSettings(boolean pushNotifications, SaveSettingsCallback callback);
    interface SaveSettingsCallback extends KishaCallbackWithAuth.CallbackWithAuthError<Void> {}
}
