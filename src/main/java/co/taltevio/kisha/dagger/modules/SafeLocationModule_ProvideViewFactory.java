/*
 * Exposes SafeLocationModule.provideView as a Factory. Every get() returns the view the module
 * stored, or throws NullPointerException if the module was built with a null view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.SafeLocationView;

import dagger.internal.Factory;

public final class SafeLocationModule_ProvideViewFactory implements Factory<SafeLocationView> {
    private final SafeLocationModule module;

    public SafeLocationModule_ProvideViewFactory(SafeLocationModule module) {
        // This is enforced only when assertions are enabled; otherwise a null module fails at the
        // first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SafeLocationView get() {
        return provideView();
    }

    public static Factory<SafeLocationView> create(SafeLocationModule module) {
        return new SafeLocationModule_ProvideViewFactory(module);
    }

    public SafeLocationView provideView() {
        SafeLocationView provided = module.provideView();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
