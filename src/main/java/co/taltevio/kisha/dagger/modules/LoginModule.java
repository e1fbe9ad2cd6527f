/*
 * Dagger module for the login screen. It keeps the LoginView passed to its constructor and returns
 * that same object from provideView. providePresenter receives the view and three interactors from
 * the graph and passes them, in that order, to LoginPresenterImpl.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.mvp.interactors.RegisterInteractor;
import co.taltevio.kisha.mvp.interactors.impl.RegisterInteractorImpl;
import co.taltevio.kisha.mvp.presenters.LoginPresenter;
import co.taltevio.kisha.mvp.presenters.impl.LoginPresenterImpl;
import co.taltevio.kisha.mvp.views.LoginView;

import dagger.Provides;

/**
 * Supplies the login view, its presenter and the register interactor. The login and Facebook
 * interactors come from LoginInteractorModule and FacebookInteractorModule.
 */
@dagger.Module
public class LoginModule {
    /**
     * Set only by the constructor and not checked here. A null view is rejected only when
     * LoginModule_ProvideViewFactory reads it.
     */
    private LoginView view;

    public LoginModule(LoginView view) {
        this.view = view;
    }

    @Provides
    public LoginView provideView() {
        return view;
    }

    @Provides
    public LoginPresenter providePresenter(LoginView view, RegisterInteractor registerInteractor,
            LoginInteractor loginInteractor, FacebookLoginInteractor facebookLoginInteractor) {
        return new LoginPresenterImpl(view, registerInteractor, loginInteractor,
                facebookLoginInteractor);
    }

    /**
     * New interactor per call.
     */
    @Provides
    public RegisterInteractor provideInteractor() {
        return new RegisterInteractorImpl();
    }
}
