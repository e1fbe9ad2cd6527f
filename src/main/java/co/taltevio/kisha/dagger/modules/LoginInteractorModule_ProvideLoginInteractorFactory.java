/*
 * Turns LoginInteractorModule.provideLoginInteractor into a Dagger Factory. The module is its only
 * field, and get() defers to the public provideLoginInteractor, which makes the call and rejects
 * null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.LoginInteractor;

import dagger.internal.Factory;

/**
 * Factory over LoginInteractorModule.provideLoginInteractor; each get() returns a new interactor.
 */
public final class LoginInteractorModule_ProvideLoginInteractorFactory implements Factory<LoginInteractor> {
    private final LoginInteractorModule module;

    public LoginInteractorModule_ProvideLoginInteractorFactory(LoginInteractorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginInteractor get() {
        return provideLoginInteractor();
    }

    public static Factory<LoginInteractor> create(LoginInteractorModule module) {
        return new LoginInteractorModule_ProvideLoginInteractorFactory(module);
    }

    public LoginInteractor provideLoginInteractor() {
        // The module builds a new LoginInteractorImpl on each call, so two presenters never share
        // one through this factory.
        LoginInteractor provided = module.provideLoginInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
