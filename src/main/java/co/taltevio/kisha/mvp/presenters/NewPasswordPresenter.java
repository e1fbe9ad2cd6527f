package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.KishaBeacon;

/**
 * Interface for NewPasswordPresenter.
 */
public interface NewPasswordPresenter {

    /**
     * Submits the two new password entries with the reset token.
     */
    void submitNewPassword(String token, String passwordOne, String passwordTwo, KishaBeacon beacon);

}
