package co.taltevio.kisha.mvp.views;

/**
 * Adds only a method that reports the password reset success to KishaView.
 */
public interface NewPasswordView extends KishaView {

    void showPasswordResetSuccess();

}
