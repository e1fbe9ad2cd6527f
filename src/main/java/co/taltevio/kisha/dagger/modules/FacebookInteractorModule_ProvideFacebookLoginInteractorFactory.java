/*
 * Lets Dagger get a FacebookLoginInteractor from a FacebookInteractorModule, which is the only
 * state this factory holds. get() delegates to the public provideFacebookLoginInteractor, which
 * also does the null check, so callers outside Dagger can use either method.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;

import dagger.internal.Factory;

/**
 * Factory over FacebookInteractorModule.provideFacebookLoginInteractor; each get() returns a new interactor.
 */
public final class FacebookInteractorModule_ProvideFacebookLoginInteractorFactory implements Factory<FacebookLoginInteractor> {
    private final FacebookInteractorModule module;

    public FacebookInteractorModule_ProvideFacebookLoginInteractorFactory(FacebookInteractorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FacebookLoginInteractor get() {
        return provideFacebookLoginInteractor();
    }

    public static Factory<FacebookLoginInteractor> create(FacebookInteractorModule module) {
        return new FacebookInteractorModule_ProvideFacebookLoginInteractorFactory(module);
    }

    /**
     * Calls the module every time, so nothing is shared between callers. A null from the module
     * throws instead of being returned.
     */
    public FacebookLoginInteractor provideFacebookLoginInteractor() {
        FacebookLoginInteractor provided = module.provideFacebookLoginInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
