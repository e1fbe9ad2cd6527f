/*
 * Exposes LoginModule.provideInteractor to Dagger as a RegisterInteractor factory whose only state
 * is the module. get() forwards to provideInteractor, which makes the call and the null check.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.RegisterInteractor;

import dagger.internal.Factory;

/**
 * Factory over LoginModule.provideInteractor; each get() returns a new register interactor.
 */
public final class LoginModule_ProvideInteractorFactory implements Factory<RegisterInteractor> {
    private final LoginModule module;

    public LoginModule_ProvideInteractorFactory(LoginModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RegisterInteractor get() {
        return provideInteractor();
    }

    public static Factory<RegisterInteractor> create(LoginModule module) {
        return new LoginModule_ProvideInteractorFactory(module);
    }

    public RegisterInteractor provideInteractor() {
        // Each call builds a new RegisterInteractorImpl in the module, so presenters never share
        // one through this factory.
        RegisterInteractor provided = module.provideInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
