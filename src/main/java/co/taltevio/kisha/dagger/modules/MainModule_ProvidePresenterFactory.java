/*
 * Links MainModule.providePresenter to Dagger. The only state is the module and a view provider,
 * and get() goes through providePresenter, which hands the view to the module and rejects a null
 * presenter.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.MainPresenter;
import co.taltevio.kisha.mvp.views.MainView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: each get() fetches the view and asks the module for a fresh MainPresenter.
 */
public final class MainModule_ProvidePresenterFactory
        implements Factory<MainPresenter> {
    private final MainModule module;
    private final Provider<MainView> viewProvider;

    /**
     * The asserts are checked only when assertions are enabled; otherwise a null here fails on the
     * first get().
     */
    public MainModule_ProvidePresenterFactory(MainModule module,
            Provider<MainView> viewProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public MainPresenter get() {
        return providePresenter();
    }

    public static Factory<MainPresenter> create(MainModule module,
            Provider<MainView> viewProvider) {
        return new MainModule_ProvidePresenterFactory(module, viewProvider);
    }

    public MainPresenter providePresenter() {
        // For example, with MainModule_ProvideViewFactory as viewProvider, two get() calls give
        // two separate MainPresenterImpl objects that wrap the one view stored in MainModule.
        MainPresenter provided = module.providePresenter(viewProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
