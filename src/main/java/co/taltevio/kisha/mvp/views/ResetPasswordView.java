package co.taltevio.kisha.mvp.views;

/**
 * Adds only opening the new password form, given the email, to KishaView.
 */
public interface ResetPasswordView extends KishaView {

    void openNewPassword(String email);

}
