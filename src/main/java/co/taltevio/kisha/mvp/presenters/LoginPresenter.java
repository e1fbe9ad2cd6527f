package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.KishaBeacon;

/**
 * Interface for LoginPresenter.
 */
public interface LoginPresenter {

    /**
     * Hands the email saved at the last successful login to the view.
     */
    void prefillSavedEmail();

    /**
     * Validate input data and submit login request.
     */
    void onEmailLogin(String email, String password, KishaBeacon beacon);

    /**
     * Prepare view and submit login request.
     */
    void onFacebookLogin(KishaBeacon beacon);

    /**
     * Sign up with Facebook.
     */
    void onFacebookSignUp(KishaBeacon beacon);

    /**
     * Opens the password reset screen.
     */
    void onResetPasswordClicked();

    /**
     * Method for show errors.
     */
    void showError(String title, String message);

}
