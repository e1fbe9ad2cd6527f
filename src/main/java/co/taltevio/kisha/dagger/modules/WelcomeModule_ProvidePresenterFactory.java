/*
 * Presents WelcomeModule.providePresenter as a Factory. The module and view provider are bound
 * once. Each get() fetches a view, has the module build a presenter from it, and throws
 * NullPointerException if the result is null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.WelcomePresenter;
import co.taltevio.kisha.mvp.views.WelcomeView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeModule_ProvidePresenterFactory
        implements Factory<WelcomePresenter> {
    private final WelcomeModule module;
    private final Provider<WelcomeView> viewProvider;

    public WelcomeModule_ProvidePresenterFactory(WelcomeModule module,
            Provider<WelcomeView> viewProvider) {
        // These asserts take effect only with assertions enabled; otherwise a null argument is
        // stored and fails on the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public WelcomePresenter get() {
        return providePresenter();
    }

    public static Factory<WelcomePresenter> create(WelcomeModule module,
            Provider<WelcomeView> viewProvider) {
        return new WelcomeModule_ProvidePresenterFactory(module, viewProvider);
    }

    public WelcomePresenter providePresenter() {
        WelcomePresenter provided = module.providePresenter(viewProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
