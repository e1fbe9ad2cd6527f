/*
 * Declares the one call that asks for a password reset for an email and a beacon.
 */
package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.KishaBeacon;

/**
 * Interface for ResetPasswordPresenter.
 */
public interface ResetPasswordPresenter {

    void requestPasswordReset(String email, KishaBeacon beacon);

}
