/*
 * Declares setting a new password for an email and beacon UUID; success carries no payload, hence
 * Void.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.networking.KishaCallback;

public interface NewPasswordInteractor {
    void setNewPassword(String email, String beaconUuid, String password, ResetPasswordCallback callback);
    interface ResetPasswordCallback extends KishaCallback.CallbackWithError<Void> {}
}
