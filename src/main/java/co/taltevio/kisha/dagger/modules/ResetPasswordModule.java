/*
 * Dagger module for the reset-password screen. providePresenter builds a
 * ResetPasswordPresenterImpl from a view and an interactor, which this module's own provideView
 * and provideInteractor can supply.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;
import co.taltevio.kisha.mvp.interactors.impl.ResetPasswordInteractorImpl;
import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;
import co.taltevio.kisha.mvp.presenters.impl.ResetPasswordPresenterImpl;
import co.taltevio.kisha.mvp.views.ResetPasswordView;

import dagger.Provides;

/**
 * Supplies the view given at construction, its presenter and the interactor the presenter needs.
 */
@dagger.Module
public class ResetPasswordModule {
    /**
     * Set only by the constructor. provideView returns this same object on every call, so every
     * presenter built from this module shares one view.
     */
    private ResetPasswordView view;

    public ResetPasswordModule(ResetPasswordView view) {
        this.view = view;
    }

    @Provides
    public ResetPasswordView provideView() {
        return view;
    }

    @Provides
    public ResetPasswordPresenter providePresenter(ResetPasswordView view, ResetPasswordInteractor interactor) {
        return new ResetPasswordPresenterImpl(view, interactor);
    }

    /**
     * New interactor per call.
     */
    @Provides
    public ResetPasswordInteractor provideInteractor() {
        return new ResetPasswordInteractorImpl();
    }
}
