/*
 * Declares a password change that reports a ChangePassword result or an error through a
 * CallbackWithError-based callback.
 */
package co.taltevio.kisha.mvp.interactors;

import co.taltevio.kisha.models.ChangePassword;
import co.taltevio.kisha.networking.KishaCallback;

public interface ChangePasswordInteractor {
    void changePassword(String oldPassword, String newPassword, ChangePasswordCallback callback);
    interface ChangePasswordCallback extends KishaCallback.CallbackWithError<ChangePassword> {}
}
