/*
 * Declares reading the user's settings as UserSettings through a callback that also receives the
 * authentication errors of CallbackWithAuthError.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.models.UserSettings;
import co.taltevio.kisha.networking.KishaCallbackWithAuth;

public interface ReadSettingsInteractor {
    void readSettings(ReadSettingsCallback callback);
    interface ReadSettingsCallback extends KishaCallbackWithAuth.CallbackWithAuthError<UserSettings> {}
}
