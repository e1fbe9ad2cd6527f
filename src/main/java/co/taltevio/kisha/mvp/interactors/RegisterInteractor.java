/*
 * Declares registering an account with email, password and a KishaBeacon, reporting RegisterData
 * or an error through a CallbackWithError-based callback.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.models.RegisterData;
import co.taltevio.kisha.networking.KishaCallback;

public interface RegisterInteractor {
    void register(String email, String password, KishaBeacon beacon, RegisterCallback callback);
    interface RegisterCallback extends KishaCallback.CallbackWithError<RegisterData> {}
}
