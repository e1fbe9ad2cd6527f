/*
 * Adapts ResetPasswordModule.provideInteractor to Dagger's Factory: get() calls
 * provideInteractor(), which asks the module for an interactor and rejects a null. The shown
 * module builds a ResetPasswordInteractorImpl on each call.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;

import dagger.internal.Factory;

/**
 * Factory over ResetPasswordModule.provideInteractor; each get() returns a new interactor.
 */
public final class ResetPasswordModule_ProvideInteractorFactory implements Factory<ResetPasswordInteractor> {
    private final ResetPasswordModule module;

    public ResetPasswordModule_ProvideInteractorFactory(ResetPasswordModule module) {
        // This is checked only under -ea; without assertions, a null module shows up as a
        // NullPointerException at the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ResetPasswordInteractor get() {
        return provideInteractor();
    }

    public static Factory<ResetPasswordInteractor> create(ResetPasswordModule module) {
        return new ResetPasswordModule_ProvideInteractorFactory(module);
    }

    public ResetPasswordInteractor provideInteractor() {
        ResetPasswordInteractor provided = module.provideInteractor();
        // A subclass of the module could return null; this check turns that into a
        // NullPointerException at once.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
