/*
 * Adapts NewPasswordModule.provideInteractor to Dagger's Factory: get() calls provideInteractor(),
 * which asks the module for an interactor and rejects a null. The module given at construction is
 * kept for the factory's whole life and used by every call.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;

import dagger.internal.Factory;

/**
 * Factory over NewPasswordModule.provideInteractor; each get() returns a new interactor.
 */
public final class NewPasswordModule_ProvideInteractorFactory implements Factory<NewPasswordInteractor> {
    private final NewPasswordModule module;

    public NewPasswordModule_ProvideInteractorFactory(NewPasswordModule module) {
        // The assert checks only when the JVM runs with assertions enabled; otherwise a null
        // module fails later, at the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public NewPasswordInteractor get() {
        return provideInteractor();
    }

    public static Factory<NewPasswordInteractor> create(NewPasswordModule module) {
        return new NewPasswordModule_ProvideInteractorFactory(module);
    }

    public NewPasswordInteractor provideInteractor() {
        NewPasswordInteractor provided = module.provideInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
