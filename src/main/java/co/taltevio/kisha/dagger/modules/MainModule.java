/*
 * Dagger module for the main screen that builds a new MainPresenterImpl on each request.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.MainPresenter;
import co.taltevio.kisha.mvp.presenters.impl.MainPresenterImpl;
import co.taltevio.kisha.mvp.views.MainView;

import dagger.Provides;

/**
 * The view given at construction backs every MainView injection from this module.
 */
@dagger.Module
public class MainModule {
    private MainView view;

    public MainModule(MainView view) {
        this.view = view;
    }

    @Provides
    public MainView provideView() {
        return view;
    }

    /**
     * The argument comes from provideView, so the presenter drives the view passed to the
     * constructor.
     */
    @Provides
    public MainPresenter providePresenter(MainView view) {
        return new MainPresenterImpl(view);
    }
}
