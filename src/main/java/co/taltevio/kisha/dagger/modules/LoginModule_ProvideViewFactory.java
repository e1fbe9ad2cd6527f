/*
 * Lets Dagger inject LoginView by reading it from the LoginModule held here. get() and provideView
 * both lead to the same module call.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.LoginView;

import dagger.internal.Factory;

/**
 * Returns the view stored in LoginModule; all gets share that instance.
 */
public final class LoginModule_ProvideViewFactory implements Factory<LoginView> {
    private final LoginModule module;

    public LoginModule_ProvideViewFactory(LoginModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginView get() {
        return provideView();
    }

    public static Factory<LoginView> create(LoginModule module) {
        return new LoginModule_ProvideViewFactory(module);
    }

    public LoginView provideView() {
        LoginView provided = module.provideView();
        // LoginModule stores whatever its constructor was given, so a module built with a null
        // view fails here on the first injection.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
