/*
 * Turns LoginModule.providePresenter into a Dagger Factory<LoginPresenter>. It holds the module
 * and one provider for each of the presenter's four inputs: view, register interactor, login
 * interactor and Facebook login interactor. get() defers to providePresenter, which takes one
 * value from each provider and passes them to the module in that order.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.mvp.interactors.RegisterInteractor;
import co.taltevio.kisha.mvp.presenters.LoginPresenter;
import co.taltevio.kisha.mvp.views.LoginView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LoginPresenter from the module and four providers. Nothing is cached, so every get()
 * repeats the whole chain.
 */
public final class LoginModule_ProvidePresenterFactory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<LoginView> viewProvider;
    private final Provider<RegisterInteractor> registerInteractorProvider;
    private final Provider<LoginInteractor> loginInteractorProvider;
    private final Provider<FacebookLoginInteractor> facebookLoginInteractorProvider;

    /**
     * The parameter order matches the module method. The asserts fire only when assertions are
     * enabled; otherwise a null provider shows up on the first get().
     */
    public LoginModule_ProvidePresenterFactory(LoginModule module,
            Provider<LoginView> viewProvider,
            Provider<RegisterInteractor> registerInteractorProvider,
            Provider<LoginInteractor> loginInteractorProvider,
            Provider<FacebookLoginInteractor> facebookLoginInteractorProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert registerInteractorProvider != null;
        this.registerInteractorProvider = registerInteractorProvider;
        assert loginInteractorProvider != null;
        this.loginInteractorProvider = loginInteractorProvider;
        assert facebookLoginInteractorProvider != null;
        this.facebookLoginInteractorProvider = facebookLoginInteractorProvider;
    }

    @Override
    public LoginPresenter get() {
        return providePresenter();
    }

    public static Factory<LoginPresenter> create(LoginModule module,
            Provider<LoginView> viewProvider,
            Provider<RegisterInteractor> registerInteractorProvider,
            Provider<LoginInteractor> loginInteractorProvider,
            Provider<FacebookLoginInteractor> facebookLoginInteractorProvider) {
        return new LoginModule_ProvidePresenterFactory(module, viewProvider,
                registerInteractorProvider, loginInteractorProvider,
                facebookLoginInteractorProvider);
    }

    public LoginPresenter providePresenter() {
        // Providers are called in argument order: view, register, login, then Facebook. For
        // example, if they are the unscoped module factories shown, two get() calls give two
        // presenters that share the module's single view but hold separate interactor instances.
        LoginPresenter provided = module.providePresenter(viewProvider.get(),
                registerInteractorProvider.get(), loginInteractorProvider.get(),
                facebookLoginInteractorProvider.get());
        // A null presenter becomes a NullPointerException here, so it never reaches the injection
        // target.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
