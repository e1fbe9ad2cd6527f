/*
 * Dagger module for the new-password screen that keeps one view and builds the presenter around
 * it. providePresenter receives the view and an interactor from the graph, which provideInteractor
 * can supply, and hands both to NewPasswordPresenterImpl.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;
import co.taltevio.kisha.mvp.interactors.impl.NewPasswordInteractorImpl;
import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;
import co.taltevio.kisha.mvp.presenters.impl.NewPasswordPresenterImpl;
import co.taltevio.kisha.mvp.views.NewPasswordView;

import dagger.Provides;

/**
 * Supplies the view given at construction, its presenter and the interactor the presenter needs.
 */
@dagger.Module
public class NewPasswordModule {
    /**
     * Assigned only in the constructor and returned unchanged by provideView, with no null check
     * here.
     */
    private NewPasswordView view;

    public NewPasswordModule(NewPasswordView view) {
        this.view = view;
    }

    @Provides
    public NewPasswordView provideView() {
        return view;
    }

    @Provides
    public NewPasswordPresenter providePresenter(NewPasswordView view, NewPasswordInteractor interactor) {
        return new NewPasswordPresenterImpl(view, interactor);
    }

    /**
     * New interactor per call.
     */
    @Provides
    public NewPasswordInteractor provideInteractor() {
        return new NewPasswordInteractorImpl();
    }
}
