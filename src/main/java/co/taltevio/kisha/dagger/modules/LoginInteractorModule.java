package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.mvp.interactors.impl.LoginInteractorImpl;

import dagger.Provides;

/**
 * Supplies the email login interactor; a new instance per call.
 */
@dagger.Module
public class LoginInteractorModule {

    @Provides
    public LoginInteractor provideLoginInteractor() {
        return new LoginInteractorImpl();
    }
}
