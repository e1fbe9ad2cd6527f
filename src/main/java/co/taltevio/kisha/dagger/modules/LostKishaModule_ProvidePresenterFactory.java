/*
 * Connects LostKishaModule.providePresenter to Dagger. The factory holds the module and a view
 * provider, and get() defers to providePresenter, which passes the provided view to the module and
 * null-checks the result.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;
import co.taltevio.kisha.mvp.views.LostKishaView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: each get() fetches the view and asks the module for a fresh LostKishaPresenter.
 */
public final class LostKishaModule_ProvidePresenterFactory
        implements Factory<LostKishaPresenter> {
    private final LostKishaModule module;
    private final Provider<LostKishaView> viewProvider;

    /**
     * These asserts run only when assertions are enabled.
     */
    public LostKishaModule_ProvidePresenterFactory(LostKishaModule module,
            Provider<LostKishaView> viewProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public LostKishaPresenter get() {
        return providePresenter();
    }

    public static Factory<LostKishaPresenter> create(LostKishaModule module,
            Provider<LostKishaView> viewProvider) {
        return new LostKishaModule_ProvidePresenterFactory(module, viewProvider);
    }

    public LostKishaPresenter providePresenter() {
        // If viewProvider is the module's own view factory, the view is the object given to
        // LostKishaModule's constructor, so every presenter built here wraps that same view.
        LostKishaPresenter provided = module.providePresenter(viewProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
