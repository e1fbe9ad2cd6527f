package co.taltevio.kisha.mvp.views;

/**
 * Adds filling the saved email, Facebook login and password reset alongside KishaView's
 * showProgress and hideProgress.
 */
public interface LoginView extends KishaView {

    void showEmail(String email);

    void startFacebookLogin();

    void openResetPassword();

    void navigateToMain();

}
