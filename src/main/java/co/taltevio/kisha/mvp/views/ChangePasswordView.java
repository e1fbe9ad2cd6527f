/*
 * Screen contract that adds only a password-changed callback to KishaView.
 */
package co.taltevio.kisha.mvp.views;

public interface ChangePasswordView extends KishaView {

    void onPasswordChanged();

}
