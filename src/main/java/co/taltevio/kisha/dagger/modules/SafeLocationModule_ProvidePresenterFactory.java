/*
 * Turns SafeLocationModule.providePresenter into a Factory. The module and a view provider are
 * bound once at construction. Each get() pulls a view from the provider, passes it to the module
 * and returns the resulting presenter, throwing NullPointerException if the module returns null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;
import co.taltevio.kisha.mvp.views.SafeLocationView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafeLocationModule_ProvidePresenterFactory
        implements Factory<SafeLocationPresenter> {
    private final SafeLocationModule module;
    private final Provider<SafeLocationView> viewProvider;

    public SafeLocationModule_ProvidePresenterFactory(SafeLocationModule module,
            Provider<SafeLocationView> viewProvider) {
        // These asserts run only with assertions enabled; without them a null argument is stored
        // and fails on the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public SafeLocationPresenter get() {
        return providePresenter();
    }

    public static Factory<SafeLocationPresenter> create(SafeLocationModule module,
            Provider<SafeLocationView> viewProvider) {
        return new SafeLocationModule_ProvidePresenterFactory(module, viewProvider);
    }

    public SafeLocationPresenter providePresenter() {
        // The view is fetched anew from its provider on every call, before the module builds the
        // presenter.
        SafeLocationPresenter provided = module.providePresenter(viewProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
