/*
 * Keeps the SettingsView given at construction and supplies what a settings screen needs: that
 * view, a read interactor, a save interactor, and a SettingsPresenterImpl that the injector wires
 * from all three.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;
import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;
import co.taltevio.kisha.mvp.interactors.impl.ReadSettingsInteractorImpl;
import co.taltevio.kisha.mvp.interactors.impl.SaveSettingsInteractorImpl;
import co.taltevio.kisha.mvp.presenters.SettingsPresenter;
import co.taltevio.kisha.mvp.presenters.impl.SettingsPresenterImpl;
import co.taltevio.kisha.mvp.views.SettingsView;

import dagger.Provides;

@dagger.Module
public class SettingsModule {
    private SettingsView view;

    public SettingsModule(SettingsView view) {
        this.view = view;
    }

    @Provides
    public SettingsView provideView() {
        return view;
    }

    /**
     * The presenter depends on three bindings, so the injector must resolve the view and both
     * interactors before this runs. Each call builds a new presenter.
     */
    @Provides
    public SettingsPresenter providePresenter(SettingsView view,
            ReadSettingsInteractor readInteractor, SaveSettingsInteractor saveInteractor) {
        return new SettingsPresenterImpl(view, readInteractor, saveInteractor);
    }

    @Provides
    public ReadSettingsInteractor provideReadInteractor() {
        return new ReadSettingsInteractorImpl();
    }

    @Provides
    public SaveSettingsInteractor provideSaveInteractor() {
        return new SaveSettingsInteractorImpl();
    }
}
