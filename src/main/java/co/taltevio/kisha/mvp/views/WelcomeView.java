/*
 * Welcome screen contract that, unlike the other views here, does not extend KishaView.
 */
package co.taltevio.kisha.mvp.views;

public interface WelcomeView {

    void openLogin();

    void openRegister();

    void openConnect();

}
