package co.taltevio.kisha.mvp.views;

/**
 * Adds only a reset error, given the email, to KishaView.
 */
public interface ResetPasswordView extends KishaView {

    void showResetError(String email);

}
