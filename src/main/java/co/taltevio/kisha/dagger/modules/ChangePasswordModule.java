/*
 * Supplies the change-password screen's objects. The view given to the constructor is returned
 * unchanged. Each presenter request builds a new presenter from that view and a new interactor,
 * and nothing is cached.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;
import co.taltevio.kisha.mvp.interactors.impl.ChangePasswordInteractorImpl;
import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;
import co.taltevio.kisha.mvp.presenters.impl.ChangePasswordPresenterImpl;
import co.taltevio.kisha.mvp.views.ChangePasswordView;

import dagger.Provides;

@dagger.Module
public class ChangePasswordModule {

    /**
     * This is the only state the module holds. A null here passes through provideView and fails
     * later in the view factory.
     */
    private ChangePasswordView view;

    /**
     * Public constructor
     *
     * @param view View instance
     */
    public ChangePasswordModule(ChangePasswordView view) {
        this.view = view;
    }

    @Provides
    public ChangePasswordView provideView() {
        return this.view;
    }

    @Provides
    public ChangePasswordPresenter providePresenter(ChangePasswordView view, ChangePasswordInteractor changePasswordInteractor) {
        return new ChangePasswordPresenterImpl(view, changePasswordInteractor);
    }

    /**
     * Each call constructs a new ChangePasswordInteractorImpl, so two presenters never share an
     * interactor.
     */
    @Provides
    ChangePasswordInteractor provideInteractor() {
        return new ChangePasswordInteractorImpl();
    }

}
