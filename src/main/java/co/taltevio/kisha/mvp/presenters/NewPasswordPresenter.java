package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.KishaBeacon;

/**
 * Interface for NewPasswordPresenter.
 */
public interface NewPasswordPresenter {

    /**
     * Submits the two new password entries for the email.
     */
    void submitNewPassword(String email, String password, String passwordConfirmation, KishaBeacon beacon);

}
