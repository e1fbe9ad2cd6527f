/*
 * Wraps SettingsModule.provideSaveInteractor as a Factory. Each get() delegates to the module,
 * which SettingsModule implements by creating a new SaveSettingsInteractorImpl each time, and
 * throws NullPointerException on a null result.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;

import dagger.internal.Factory;

public final class SettingsModule_ProvideSaveInteractorFactory
        implements Factory<SaveSettingsInteractor> {
    private final SettingsModule module;

    public SettingsModule_ProvideSaveInteractorFactory(SettingsModule module) {
        // This is checked only with assertions enabled; otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SaveSettingsInteractor get() {
        return provideSaveInteractor();
    }

    public static Factory<SaveSettingsInteractor> create(SettingsModule module) {
        return new SettingsModule_ProvideSaveInteractorFactory(module);
    }

    public SaveSettingsInteractor provideSaveInteractor() {
        SaveSettingsInteractor provided = module.provideSaveInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
