/*
 * Wraps SettingsModule.provideReadInteractor as a Factory. Each get() delegates to the module,
 * which SettingsModule implements by creating a new ReadSettingsInteractorImpl each time, and
 * throws NullPointerException on a null result.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;

import dagger.internal.Factory;

public final class SettingsModule_ProvideReadInteractorFactory
        implements Factory<ReadSettingsInteractor> {
    private final SettingsModule module;

    public SettingsModule_ProvideReadInteractorFactory(SettingsModule module) {
        // This is checked only with assertions enabled; otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ReadSettingsInteractor get() {
        return provideReadInteractor();
    }

    public static Factory<ReadSettingsInteractor> create(SettingsModule module) {
        return new SettingsModule_ProvideReadInteractorFactory(module);
    }

    public ReadSettingsInteractor provideReadInteractor() {
        ReadSettingsInteractor provided = module.provideReadInteractor();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
