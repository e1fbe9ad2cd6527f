/*
 * Routes the welcome screen's buttons: login opens the connect screen only for a logged-out
 * session, while register and skip both open registration.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.mvp.presenters.WelcomePresenter;
import co.taltevio.kisha.mvp.views.WelcomeView;

import javax.inject.Inject;

public class WelcomePresenterImpl implements WelcomePresenter {

    private WelcomeView view;

    @Inject
    public WelcomePresenterImpl(WelcomeView view) {
        this.view = view;
    }

    /**
     * openConnect runs only when nobody is logged in (the screen is reached after logout).
     */
    @Override
    public void onLoginClicked() {
        if(!Core.getInstance().getSessionManager().isLoggedIn()) {
            view.openConnect();
        }
    }

    @Override
    public void onRegisterClicked() {
        view.openRegister();
    }

    @Override
    public void onSkipClicked() {
        // Skip leads to the same registration screen as register.
        view.openRegister();
    }
}
