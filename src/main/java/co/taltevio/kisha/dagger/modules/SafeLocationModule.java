/*
 * Holds the SafeLocationView passed at construction and offers it to the injector, together with a
 * new SafeLocationPresenterImpl built around an injected view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;
import co.taltevio.kisha.mvp.presenters.impl.SafeLocationPresenterImpl;
import co.taltevio.kisha.mvp.views.SafeLocationView;

import dagger.Provides;

@dagger.Module
public class SafeLocationModule {
    private SafeLocationView view;

    public SafeLocationModule(SafeLocationView view) {
        this.view = view;
    }

    @Provides
    public SafeLocationView provideView() {
        return view;
    }

    /**
     * Creates a fresh presenter on each call, wrapped around whatever view the injector binds.
     */
    @Provides
    public SafeLocationPresenter providePresenter(SafeLocationView view) {
        return new SafeLocationPresenterImpl(view);
    }
}
