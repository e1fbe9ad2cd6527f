package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.networking.KishaCallback;

/**
 * Checks an email and beacon UUID before a reset; success carries no payload.
 */
public interface ResetPasswordInteractor {
    void checkEmail(String email, String beaconUuid, CheckEmailCallback callback);
    interface CheckEmailCallback extends KishaCallback.CallbackWithError<Void> {}
}
