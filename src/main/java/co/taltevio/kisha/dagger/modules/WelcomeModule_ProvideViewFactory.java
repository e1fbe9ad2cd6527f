/*
 * Exposes WelcomeModule.provideView as a Factory. Each get() returns the module's stored view,
 * throwing NullPointerException if the module was built with a null view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.WelcomeView;

import dagger.internal.Factory;

public final class WelcomeModule_ProvideViewFactory implements Factory<WelcomeView> {
    private final WelcomeModule module;

    public WelcomeModule_ProvideViewFactory(WelcomeModule module) {
        // This is active only with assertions enabled; otherwise a null module surfaces at the
        // first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public WelcomeView get() {
        return provideView();
    }

    public static Factory<WelcomeView> create(WelcomeModule module) {
        return new WelcomeModule_ProvideViewFactory(module);
    }

    public WelcomeView provideView() {
        WelcomeView provided = module.provideView();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
