package co.taltevio.kisha.mvp.views;

/**
 * Adds only a method that shows the new password form to KishaView.
 */
public interface NewPasswordView extends KishaView {

    void showNewPasswordForm();

}
