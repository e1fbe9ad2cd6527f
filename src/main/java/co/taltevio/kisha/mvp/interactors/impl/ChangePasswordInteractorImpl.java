/*
 * Changes the password by passing both passwords to the API service with the inherited callback,
 * which forwards the result to the caller unless canceled.
 */
package co.taltevio.kisha.mvp.interactors.impl;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.ChangePassword;
import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;

public class ChangePasswordInteractorImpl extends RestInteractorTemplate<ChangePassword> implements ChangePasswordInteractor {

    @Override
    public void changePassword(String oldPassword, String newPassword, ChangePasswordCallback callback) {
        // This must run before the request so that the response reaches this caller rather than an
        // earlier one.
        this.callback.setCallback(callback);
        Core.getInstance().getApiService().changePassword(oldPassword, newPassword, this.callback);
    }
}
