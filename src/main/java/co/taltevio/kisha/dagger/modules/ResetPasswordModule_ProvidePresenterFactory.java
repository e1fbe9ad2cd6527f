/*
 * Produces a new ResetPasswordPresenter on each get(). It pulls the current view and interactor
 * from their providers and hands them to ResetPasswordModule.providePresenter, which wraps them in
 * a ResetPasswordPresenterImpl. Nothing is cached, so each presenter gets whatever the providers
 * return at that call, for example a fresh interactor when that provider is
 * ResetPasswordModule_ProvideInteractorFactory.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;
import co.taltevio.kisha.mvp.views.ResetPasswordView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: each get() fetches the view and the interactor and asks the module for a fresh
 * ResetPasswordPresenter.
 */
public final class ResetPasswordModule_ProvidePresenterFactory
        implements Factory<ResetPasswordPresenter> {
    private final ResetPasswordModule module;
    private final Provider<ResetPasswordView> viewProvider;
    private final Provider<ResetPasswordInteractor> interactorProvider;

    public ResetPasswordModule_ProvidePresenterFactory(ResetPasswordModule module,
            Provider<ResetPasswordView> viewProvider,
            Provider<ResetPasswordInteractor> interactorProvider) {
        // These asserts hold only when assertions are enabled; otherwise a null provider is stored
        // and fails on the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ResetPasswordPresenter get() {
        return providePresenter();
    }

    public static Factory<ResetPasswordPresenter> create(ResetPasswordModule module,
            Provider<ResetPasswordView> viewProvider,
            Provider<ResetPasswordInteractor> interactorProvider) {
        return new ResetPasswordModule_ProvidePresenterFactory(module, viewProvider, interactorProvider);
    }

    public ResetPasswordPresenter providePresenter() {
        ResetPasswordPresenter provided = module.providePresenter(viewProvider.get(),
                interactorProvider.get());
        // Turns a null presenter, possible only from a module subclass, into an immediate
        // NullPointerException.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
