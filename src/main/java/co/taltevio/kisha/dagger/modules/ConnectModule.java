/*
 * Binds the connect screen. provideView returns the view passed to the constructor, and each
 * presenter request wraps the given view in a new ConnectPresenterImpl.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.ConnectPresenter;
import co.taltevio.kisha.mvp.presenters.impl.ConnectPresenterImpl;
import co.taltevio.kisha.mvp.views.ConnectView;

import dagger.Provides;

@dagger.Module
public class ConnectModule {

    private ConnectView view;

    public ConnectModule(ConnectView view) {
        this.view = view;
    }

    @Provides
    public ConnectView provideView() {
        return this.view;
    }

    @Provides
    public ConnectPresenter providePresenter(ConnectView view) {
        return new ConnectPresenterImpl(view);
    }

}
