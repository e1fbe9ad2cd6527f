/*
 * Exposes SettingsModule.provideView as a Factory. Each get() returns the view the module stored
 * at construction, throwing NullPointerException if that view was null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.SettingsView;

import dagger.internal.Factory;

public final class SettingsModule_ProvideViewFactory implements Factory<SettingsView> {
    private final SettingsModule module;

    public SettingsModule_ProvideViewFactory(SettingsModule module) {
        // This is active only with assertions enabled; otherwise a null module surfaces at the
        // first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SettingsView get() {
        return provideView();
    }

    public static Factory<SettingsView> create(SettingsModule module) {
        return new SettingsModule_ProvideViewFactory(module);
    }

    public SettingsView provideView() {
        SettingsView provided = module.provideView();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
