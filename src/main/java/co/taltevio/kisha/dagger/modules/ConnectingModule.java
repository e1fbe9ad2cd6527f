/*
 * Binds the connecting screen. It returns the view supplied at construction and wraps it in a new
 * ConnectingPresenterImpl for each presenter request. Nothing is cached, so two presenter requests
 * give two presenters over the same view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;
import co.taltevio.kisha.mvp.presenters.impl.ConnectingPresenterImpl;
import co.taltevio.kisha.mvp.views.ConnectingView;

import dagger.Provides;

@dagger.Module
public class ConnectingModule {

    private ConnectingView view;

    /**
     * Public constructor
     *
     * @param view View instance
     */
    public ConnectingModule(ConnectingView view) {
        this.view = view;
    }

    @Provides
    public ConnectingView provideView() {
        return this.view;
    }

    @Provides
    public ConnectingPresenter providePresenter(ConnectingView view) {
        return new ConnectingPresenterImpl(view);
    }

}
