/*
 * Builds a NewPasswordPresenter from NewPasswordModule.providePresenter, giving it a view and an
 * interactor pulled from the two providers. get() and providePresenter() take the same path, and
 * create() is a static shortcut to the constructor. The dependencies are pulled at each call, not
 * at construction, so each presenter gets whatever the providers return at that moment.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;
import co.taltevio.kisha.mvp.views.NewPasswordView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: each get() fetches the view and the interactor and asks the module for a fresh
 * NewPasswordPresenter.
 */
public final class NewPasswordModule_ProvidePresenterFactory
        implements Factory<NewPasswordPresenter> {
    private final NewPasswordModule module;
    private final Provider<NewPasswordView> viewProvider;
    private final Provider<NewPasswordInteractor> interactorProvider;

    public NewPasswordModule_ProvidePresenterFactory(NewPasswordModule module,
            Provider<NewPasswordView> viewProvider,
            Provider<NewPasswordInteractor> interactorProvider) {
        // These asserts run only with assertions enabled; without them a null argument is stored
        // and surfaces as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public NewPasswordPresenter get() {
        return providePresenter();
    }

    public static Factory<NewPasswordPresenter> create(NewPasswordModule module,
            Provider<NewPasswordView> viewProvider,
            Provider<NewPasswordInteractor> interactorProvider) {
        return new NewPasswordModule_ProvidePresenterFactory(module, viewProvider, interactorProvider);
    }

    public NewPasswordPresenter providePresenter() {
        // Java evaluates arguments left to right, so the view is fetched before the interactor. A
        // null from the module becomes a NullPointerException here, so no caller ever receives a
        // null presenter.
        NewPasswordPresenter provided = module.providePresenter(viewProvider.get(),
                interactorProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
