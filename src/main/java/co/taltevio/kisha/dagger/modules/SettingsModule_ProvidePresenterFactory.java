/*
 * Adapts SettingsModule.providePresenter to the Factory interface. The module and three providers
 * (view, read interactor, save interactor) are fixed at construction. Each get() pulls one value
 * from every provider, hands them to the module and returns the presenter, throwing
 * NullPointerException if the module yields null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;
import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;
import co.taltevio.kisha.mvp.presenters.SettingsPresenter;
import co.taltevio.kisha.mvp.views.SettingsView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsModule_ProvidePresenterFactory implements Factory<SettingsPresenter> {
    private final SettingsModule module;
    private final Provider<SettingsView> viewProvider;
    private final Provider<ReadSettingsInteractor> readInteractorProvider;
    private final Provider<SaveSettingsInteractor> saveInteractorProvider;

    public SettingsModule_ProvidePresenterFactory(SettingsModule module,
            Provider<SettingsView> viewProvider,
            Provider<ReadSettingsInteractor> readInteractorProvider,
            Provider<SaveSettingsInteractor> saveInteractorProvider) {
        // Each assert is active only when the JVM enables assertions; without that, a null
        // provider is stored and fails at the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert readInteractorProvider != null;
        this.readInteractorProvider = readInteractorProvider;
        assert saveInteractorProvider != null;
        this.saveInteractorProvider = saveInteractorProvider;
    }

    @Override
    public SettingsPresenter get() {
        return providePresenter();
    }

    public static Factory<SettingsPresenter> create(SettingsModule module,
            Provider<SettingsView> viewProvider,
            Provider<ReadSettingsInteractor> readInteractorProvider,
            Provider<SaveSettingsInteractor> saveInteractorProvider) {
        return new SettingsModule_ProvidePresenterFactory(module, viewProvider,
                readInteractorProvider, saveInteractorProvider);
    }

    public SettingsPresenter providePresenter() {
        // Java evaluates these arguments left to right, so the view is obtained before either
        // interactor. All three are fetched fresh on every call.
        SettingsPresenter provided = module.providePresenter(viewProvider.get(),
                readInteractorProvider.get(), saveInteractorProvider.get());
        // A null presenter is rejected here rather than passed on to whatever injects it.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
