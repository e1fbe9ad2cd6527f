/*
 * Stores the WelcomeView passed in and supplies it to the injector, together with a
 * WelcomePresenterImpl built around the injected view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.WelcomePresenter;
import co.taltevio.kisha.mvp.presenters.impl.WelcomePresenterImpl;
import co.taltevio.kisha.mvp.views.WelcomeView;

import dagger.Provides;

@dagger.Module
public class WelcomeModule {
    private WelcomeView view;

    public WelcomeModule(WelcomeView view) {
        this.view = view;
    }

    @Provides
    public WelcomeView provideView() {
        return view;
    }

    /**
     * Each call creates a new presenter.
     */
    @Provides
    public WelcomePresenter providePresenter(WelcomeView view) {
        return new WelcomePresenterImpl(view);
    }
}
