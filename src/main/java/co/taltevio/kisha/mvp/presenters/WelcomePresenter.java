/*
 * Declares the three welcome screen clicks that the view passes to its presenter.
 */
package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for WelcomePresenter.
 */
public interface WelcomePresenter {

    void onRegisterClicked();

    void onLoginClicked();

    void onSkipClicked();
}
